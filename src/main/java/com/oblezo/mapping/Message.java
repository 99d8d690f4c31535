/*
 * Enum of user-facing outcomes, each tied to a string resource. setContent stores a value on the
 * shared constant and getFormattedText formats the resource with it, so callers set the content
 * and then read the text, and all users of one constant share the same content.
 */
package com.oblezo.mapping;

import android.content.res.Resources;

import com.oblezo.mapping.demo.R;

/**
 * The outcomes the tasks show to the user. Each text may hold a %s where the content goes.
 */
public enum Message {
    CANT_FIND_MAPS(R.string.message_cant_find_maps),
    CANT_FIND_STORAGE_PATH(R.string.message_cant_find_storage_path),
    CANT_READ_FILE(R.string.message_cant_read_file),
    FECHA_NO_VALIDA(R.string.message_fecha_no_valida),
    FILENAME_INVALID(R.string.message_filename_invalid),
    FILE_DONT_EXISTS(R.string.message_file_dont_exists),
    IO_ERROR(R.string.message_io_error),
    MAP_IS_NULL(R.string.message_map_is_null),
    NOMBRE_TURNO_NO_VALIDO(R.string.message_nombre_turno_no_valido),
    NOMBRE_USUARIO_NO_VALIDO(R.string.message_nombre_usuario_no_valido),
    POINTCONTROL_IS_NULL(R.string.message_pointcontrol_is_null),
    POINTCONTROL_TAG_NOT_FOUND(R.string.message_pointcontrol_tag_not_found),
    POINTCONTROL_TYPE_NOT_FOUND(R.string.message_pointcontrol_type_not_found),
    POINTCONTROL_WRONG_VERSION(R.string.message_pointcontrol_wrong_version),
    READ_MAP_SUCCESS(R.string.message_read_map_success),
    READ_TURNO_SUCCESS(R.string.message_read_turno_success),
    TURNO_ACTIVE_IS_NULL(R.string.message_turno_active_is_null),
    TURNO_IS_NULL(R.string.message_turno_is_null),
    UNKNOW(R.string.message_unknow),
    WRITE_TURNO_SUCCESS(R.string.message_write_turno_success);

    /**
     * A string resource id, formatted through Resources.getString(id, args).
     */
    private final int textId;

    /**
     * Constants are shared, so the content stays until the next setContent.
     */
    private String content = "";

    Message(int textId) {
        this.textId = textId;
    }

    public Message setContent(String content) {
        // Returns the constant so calls chain, as in
        // Message.IO_ERROR.setContent(path).getFormattedText(res).
        this.content = content;
        return this;
    }

    public String getFormattedText(Resources res) {
        // The content is the only format argument; a text without %s ignores it, and before any
        // setContent it is the empty string.
        return res.getString(textId, content);
    }
}
