/*
 * Builds a form tree of Type nodes for one of two tags, taking every title and choice list from
 * Android resources. The tag must equal Type.buildTag applied to the type_geo or type_home string;
 * any other tag, or null, gives null. Each node gets a title and a TypeEnum for how it is shown,
 * and add attaches children in call order, so the order of each resource array is the display
 * order. The value returned by fixTags on the finished root is the result, and a missing resource
 * makes the whole call return null.
 */
package app.map.orientation;

import android.content.res.Resources;

import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Type;
import com.oblezo.mapping.model.Type.TypeEnum;

public final class TypeBuilder {

    public static Type buildType(String typeTag, Resources res) {
        Type result = null;

        try {
            // Geological tree: a CheckBox root with six children in this order: lithology,
            // alteration, mineralization, then the structures, samples and observations text
            // fields.
            if (typeTag != null && typeTag.equals(Type.buildTag(res.getString(R.string.type_geo)))) {
                // Datos Geologicos --------------------------------------------------------
                Type datosGeologicos = new Type();
                datosGeologicos.title = res.getString(R.string.type_geo);
                datosGeologicos.typeEnum = TypeEnum.CheckBox;

                // Litologia ---------------------------------------------------------------
                Type litologia = new Type();
                litologia.title = res.getString(R.string.str_litologia);
                litologia.typeEnum = TypeEnum.Select;
                datosGeologicos.add(litologia);

                // Paired by index with the stra_litologia titles, so titulos[i] titles the group
                // whose options come from the i-th array; stra_litologia needs at least six
                // entries, and any extra entries are ignored.
                int[] valLitologiaRes = new int[] { R.array.stra_intrusivas, R.array.stra_extrusivas,
                    R.array.stra_hipavisales, R.array.stra_sedimentarias, R.array.stra_metamorficas,
                    R.array.stra_piroclasticas };
                String[] titulos = res.getStringArray(R.array.stra_litologia);

                for (int i = 0; i < valLitologiaRes.length; i++) {
                    Type tipoLitologia = new Type();
                    tipoLitologia.title = titulos[i];
                    tipoLitologia.typeEnum = TypeEnum.Select;
                    litologia.add(tipoLitologia);

                    // Each rock name becomes a Label, and an "otro" EditBox is appended last, so
                    // an array of 4 names gives the group 5 children.
                    for (String tipo : res.getStringArray(valLitologiaRes[i])) {
                        Type tipoRocosa = new Type();
                        tipoRocosa.title = tipo;
                        tipoRocosa.typeEnum = TypeEnum.Label;
                        tipoLitologia.add(tipoRocosa);
                    }
                    Type tipoRocosaOtro = new Type();
                    tipoRocosaOtro.title = res.getString(R.string.str_otro);
                    tipoRocosaOtro.typeEnum = TypeEnum.EditBox;
                    tipoLitologia.add(tipoRocosaOtro);
                }

                // Otro
                Type litologiaOtro = new Type();
                // Apart from the six Select groups, the lithology node ends with its own free-text
                // field, giving it 7 children.
                litologiaOtro.title = res.getString(R.string.str_otro);
                litologiaOtro.typeEnum = TypeEnum.EditBox;
                litologia.add(litologiaOtro);

                // Alteracion --------------------------------------------------------------
                Type alteracion = new Type();
                alteracion.title = res.getString(R.string.str_alteracion);
                alteracion.typeEnum = TypeEnum.CheckBox;
                datosGeologicos.add(alteracion);

                // One Label per alteration entry, followed by a closing free-text field, the same
                // pattern the mineralization node uses below.
                for (String val : res.getStringArray(R.array.stra_alteracion)) {
                    Type alt = new Type();
                    alt.title = val;
                    alt.typeEnum = TypeEnum.Label;
                    alteracion.add(alt);
                }

                // Otro
                Type alteracionOtro = new Type();
                alteracionOtro.title = res.getString(R.string.str_otro);
                alteracionOtro.typeEnum = TypeEnum.EditBox;
                alteracion.add(alteracionOtro);

                // Mineralizacion-----------------------------------------------------------
                Type mineralizacion = new Type();
                mineralizacion.title = res.getString(R.string.str_mineralizacion);
                mineralizacion.typeEnum = TypeEnum.CheckBox;
                datosGeologicos.add(mineralizacion);

                for (String val : res.getStringArray(R.array.stra_mineralizacion)) {
                    Type min = new Type();
                    min.title = val;
                    min.typeEnum = TypeEnum.Label;
                    mineralizacion.add(min);
                }

                // Otro
                Type mineralizacionOtro = new Type();
                mineralizacionOtro.title = res.getString(R.string.str_otro);
                mineralizacionOtro.typeEnum = TypeEnum.EditBox;
                mineralizacion.add(mineralizacionOtro);

                // Estructuras
                Type estructuras = new Type();
                estructuras.title = res.getString(R.string.str_estructuras);
                // The last three root children are plain EditBox fields with no options beneath
                // them.
                estructuras.typeEnum = TypeEnum.EditBox;
                datosGeologicos.add(estructuras);

                // Muestras
                Type muestras = new Type();
                muestras.title = res.getString(R.string.str_muestras);
                muestras.typeEnum = TypeEnum.EditBox;
                datosGeologicos.add(muestras);

                // Observaciones
                Type observaciones = new Type();
                observaciones.title = res.getString(R.string.str_observaciones);
                observaciones.typeEnum = TypeEnum.EditBox;
                datosGeologicos.add(observaciones);

                // The root passes through fixTags last, after every child is attached.
                result = datosGeologicos.fixTags();
            } else if (typeTag != null && typeTag.equals(Type.buildTag(res.getString(R.string.type_home)))) {
                // Homes --------------------------------------------------------
                Type datosHogar = new Type();
                // Home tree: a CheckBox root with three children: house type, currency and energy
                // sources.
                datosHogar.title = res.getString(R.string.type_home);
                datosHogar.typeEnum = TypeEnum.CheckBox;

                // Tipos de casas ---------------------------------------------------------------
                Type tipoCasas = new Type();
                tipoCasas.title = res.getString(R.string.home_tipo_casa);
                tipoCasas.typeEnum = TypeEnum.Select;
                datosHogar.add(tipoCasas);

                for (String tipo : res.getStringArray(R.array.home_tipo_casa)) {
                    Type tipoHogar = new Type();
                    tipoHogar.title = tipo;
                    tipoHogar.typeEnum = TypeEnum.Label;
                    tipoCasas.add(tipoHogar);
                }

                // Moneda ---------------------------------------------------------------
                Type tipoMoneda = new Type();
                tipoMoneda.title = res.getString(R.string.home_tipo_moneda);
                tipoMoneda.typeEnum = TypeEnum.Select;
                datosHogar.add(tipoMoneda);

                for (String tipo : res.getStringArray(R.array.home_tipo_moneda)) {
                    Type tipoHogar = new Type();
                    tipoHogar.title = tipo;
                    // Currency entries are EditBox nodes, unlike the Label options used for the
                    // other lists.
                    tipoHogar.typeEnum = TypeEnum.EditBox;
                    tipoMoneda.add(tipoHogar);
                }

                // Energeticos --------------------------------------------------------------
                Type energeticos = new Type();
                energeticos.title = res.getString(R.string.home_energeticos);
                energeticos.typeEnum = TypeEnum.CheckBox;
                datosHogar.add(energeticos);

                // Energy sources get one Label per entry and, unlike the geological groups, no
                // closing free-text field.
                for (String val : res.getStringArray(R.array.home_energeticos)) {
                    Type energia = new Type();
                    energia.title = val;
                    energia.typeEnum = TypeEnum.Label;
                    energeticos.add(energia);
                }

                result = datosHogar.fixTags();
            }
        } catch (Resources.NotFoundException e) {
            result = null;
        }
        return result;
    }

}
