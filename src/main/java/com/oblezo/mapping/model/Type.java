/*
 * Models a form as a tree of typed nodes with a title and children; JSON stores only title,
 * typeEnum and childrens. fromGson rebuilds parent links and the titles and selecteds arrays, and
 * fixTags then derives each tag from its title. Answers are read and written as maps keyed by
 * colon-joined tag paths through setValues and getValues, or rendered as readable text by the
 * toHuman methods. The titles and selecteds arrays mirror the children by index for a list view
 * and are rebuilt whenever children or their selection change.
 */
package com.oblezo.mapping.model;

import android.widget.ListView;

import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

import app.map.orientation.StringUtils;
import app.map.orientation.Logger;
import app.map.orientation.Loggers;

public class Type implements Iterable<Type> {
	static final Logger LOG = Loggers.getLogger(Type.class);
	private final static Gson GSON;
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gsonBuilder.setPrettyPrinting();
		GSON = gsonBuilder.create();
	}

	@Expose public String title; // Titulo
	@Expose public TypeEnum typeEnum; // EditBox, Label, CheckBox, Select

	public String tag;
	public String value;
	public boolean selected;

	/**
	 * Parent node; null at the top of the tree.
	 */
	public Type root = null;
	@Expose public List<Type> childrens = Lists.newArrayList();

	// Elementos auxiliares, no almacenados en el gson
	public ListView listView = null;
	/**
	 * Parallel to childrens by index; stale until updateSelected runs after a child's selected
	 * flag changes.
	 */
	public boolean[] selecteds = new boolean[0];
	public String[] titles = new String[0];
	public PointControl pc = null;

	/**
	 * Title and typeEnum must be set; the child gets this node as parent and both mirror arrays
	 * are rebuilt.
	 */
	public void add(Type type) {
		Preconditions.checkNotNull(type, "Type to add is null");
		Preconditions.checkNotNull(type.title, "Type title is null");
		Preconditions.checkNotNull(type.typeEnum, "Type typeEnum is null");
		childrens.add(type);
		type.root = this;
		updateChoices();
		updateSelected(); // actualiza aux selected
	}

	private void updateChoices() {
		int size = childrens.size();
		titles = new String[size];
		for (int i = 0; i < size; i++)
			titles[i] = childrens.get(i).title;
	}

	private void updateSelected() {
		int size = childrens.size();
		selecteds = new boolean[size];
		for (int i = 0; i < size; i++)
			selecteds[i] = childrens.get(i).selected;
	}

	/**
	 * Resets the whole subtree, values included; clearNotValue below keeps values.
	 */
	public static void clear(Type type) {
		type.value = null;
		type.selected = false;
		type.listView = null;
		for (Type t : type)
			clear(t);
		type.updateSelected();
	}

	public static void clearNotValue(Type type) {
		type.selected = false;
		type.listView = null;
		for (Type t : type)
			clearNotValue(t);
		type.updateSelected();
	}

	/**
	 * Clears only this node and unchecks it in its parent's array and list view; if the parent
	 * does not list it, it returns before refreshing its own array.
	 */
	public void clear() {
		LOG.debug("Cleaning: {}", this);
		value = null;
		selected = false;
		listView = null;

		if (root != null) {
			int index = root.childrens.indexOf(this);
			if (index == -1) {
				LOG.warn("Can't find me: {}", this);
				return;
			}
			root.selecteds[index] = false;
			if (root.listView != null)
				root.listView.setItemChecked(index, false);
		}
		updateSelected();
	}

	@Override
	public String toString() {
		ToStringBuilder builder =
			new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
		builder.append("title", title);
		builder.append("id", tag);
		builder.append("value", value);
		builder.append("root", (root != null) ? root.title : null);
		builder.append("selected", selected);
		builder.append("type", typeEnum);
		return builder.toString();
	}

	@Override
	public Iterator<Type> iterator() {
		return childrens.iterator();
	}

	/* Cargar, parsear */
	public Type fixTags() {
		fixTag(this);
		return this;
	}

	public String toGson() {
		fixTag(this);
		return GSON.toJson(this);
	}

	/**
	 * Every node in the subtree must have a title.
	 */
	private static void fixTag(Type type) {
		Preconditions.checkNotNull(type, "Type is null");
		Preconditions.checkNotNull(type.title, "Type title is null");
		type.tag = buildTag(type.title);
		for (Type t : type)
			fixTag(t);
	}

	/**
	 * Hex of String.hashCode, so "a" (hash 97) gives "61" and equal titles always give equal tags.
	 */
	public static String buildTag(String title) {
		return Integer.toHexString(title.hashCode());
	}

	/**
	 * Only title, typeEnum and childrens are stored in the JSON. Parent links, titles and selecteds
	 * are rebuilt here, but tag is not, so fixTags must run before setValues or getValues.
	 */
	public static Type fromGson(String json) {
		Preconditions.checkNotNull(json, "Gson string is null");
		Type type = GSON.fromJson(json, Type.class);
		fixHierarchy(null, type);
		return type;
	}

	/**
	 * Children are fixed before this node rebuilds its arrays from them.
	 */
	private static void fixHierarchy(Type root, Type type) {
		type.root = root;
		for (Type t : type)
			fixHierarchy(type, t);
		type.updateChoices();
		type.updateSelected();
	}

	/* Cargar, parsear, get-set */

	public void setValues(Map<String, String> values) {
		Preconditions.checkNotNull(values, "Map values is null");
		for (Entry<String, String> entry : values.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			setValue(this, StringUtils.split(key, ":"), value);
		}
		updateSelected();
	}

	// key: type1:type5:type10
	private static boolean setValue(final Type type, final String[] tags, String value) {
		Type current = type;
		for (final String tag : tags) {
			Type t = Iterables.find(current.childrens, new Predicate<Type>() {
					@Override
					public boolean apply(Type t) { return t.tag.equals(tag); }
				}, null);
			if (t == null)
				return false;
			else {
				t.selected = true;
				current.updateSelected();
				current = t;
			}
		}		
		// A value is stored only when the path ends at a leaf.
		if (current.childrens.isEmpty())
			current.value = value;
		return true;
	}

	// codedKey = id1:id5:id10:valor, humanKey = title1 - title5 - title10 : valor 
	public Map<String, String> getValues() {
		// A TreeMap keeps keys sorted.
		Map<String, String> values = Maps.newTreeMap();
		buildMap("", this, values);
		return values;
	}

	private static void buildMap(String mark, Type type, Map<String, String> values) {
		// Only selected leaves produce entries, and inner nodes are walked whether selected or
		// not; the leading ":" is cut, and a leaf with no value maps to "true".
		if (type.childrens.isEmpty() && type.selected) {
			mark = StringUtils.substring(mark, 1);
			String value = (type.value != null) ? type.value : "true"; // si no tiene valor
			values.put(mark, value);
		} else {
			for (Type t : type)
				buildMap(mark + ":" + t.tag, t, values);
		}
	}

	public static Map<String, String> getHumanValues(Type type) {
		Map<String, String> values = Maps.newTreeMap();
		buildHumanMap("", type, values);
		return values;
	}

	private static void buildHumanMap(String mark, Type type, Map<String, String> values) {
		if (type.childrens.isEmpty() && type.selected) {
			// Cuts the leading " - ", so titles "Size" then "Large" give "Size - Large".
			mark = StringUtils.substring(mark, 3);
			// Only EditBox leaves carry their text; other leaves map to an empty string.
			if (type.typeEnum.equals(TypeEnum.EditBox)) {
				values.put(mark, type.value);
			} else {
				values.put(mark, "");
			}
				
		} else {
			for (Type t : type)
				buildHumanMap(mark + " - " + t.title, t, values);
		}
	}
	
	/**
	 * One line per entry, adding ": value" only when the value is not blank; the trailing newline
	 * is dropped.
	 */
	public String toHuman() {
		Map<String, String> map = getHumanValues(this);
		StringBuilder buffer = new StringBuilder();
		for (Entry<String,String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			buffer.append(key);
			if (StringUtils.isNotBlank(value)) {
				buffer.append(": ").append(value);
			}
			buffer.append("\n");
		}
		return StringUtils.stripEnd(buffer.toString(), "\n");
	}

	/**
	 * Titles of direct children only, sorted, with duplicates merged.
	 */
	public Set<String> toHumanKeys() {
		Set<String> values = Sets.newTreeSet();
		for(Type type : this) {
			values.add(type.title);
		}
		return values;
	}

	/**
	 * Uses the first selected direct child with this title: CheckBox lists its selected children,
	 * EditBox gives its value, and Select gives its first selected child plus that child's value,
	 * or else its first selected grandchild, in parentheses. A Label match adds nothing and the
	 * search goes on.
	 */
	public String toHuman(String title) {
		StringBuffer buffer = new StringBuffer();
		for (Type type : this) {
			if (type.selected && title.equals(type.title)) {
				if (type.typeEnum == TypeEnum.CheckBox) {
					for (Type child : type) {
						if (child.selected)
							buffer.append(child.title).append(", ");
					}
					break;
				} else if (type.typeEnum == TypeEnum.EditBox) {
					buffer.append(type.value);
					break;
				} else if (type.typeEnum == TypeEnum.Select) {
					for (Type child : type) {
						if (child.selected) {
							buffer.append(child.title);
							if (StringUtils.isBlank(child.value)) {
								for (Type grandChild : child) {
									if (grandChild.selected) {
										buffer.append(" (").append(grandChild.title).append(")");
										break;
									}
								}
							} else
								buffer.append(" (").append(child.value).append(")");
							break;
						}
					}
					break;
				}
			}
		} 
		// Trailing commas and spaces are stripped, so "Red, Blue, " becomes "Red, Blue".
		return StringUtils.stripEnd(buffer.toString(), ", ");
	}

	/**
	 * Searches direct children only; returns null when no title matches.
	 */
	public Type getType(String title) {
		for (Type type : this) {
			if (type.title.equals(title)) {
				return type;
			}
		}
		return null;
	}

	public enum TypeEnum {
		EditBox,
		Label,
		CheckBox,
		Select
	}

}
