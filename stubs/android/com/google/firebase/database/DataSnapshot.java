// Part of the Realtime Database replacement (see FirebaseDatabase.kt): one node of the JSON tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataSnapshot {
  private final String key;
  private final Object node;

  DataSnapshot(String key, Object node) {
    this.key = key;
    this.node = node == JSONObject.NULL ? null : node;
  }

  public String getKey() {
    return key;
  }

  /** As the real client gives values: Boolean, Long, Double, String, or a Map or List of them. */
  public Object getValue() {
    return toValue(node);
  }

  /** The children in key order, as the real client orders them. */
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (node instanceof JSONObject) {
      JSONObject object = (JSONObject) node;
      TreeSet<String> keys = new TreeSet<>();
      object.keys().forEachRemaining(keys::add);
      for (String name : keys) {
        children.add(new DataSnapshot(name, object.opt(name)));
      }
    }
    return children;
  }

  private static Object toValue(Object node) {
    if (node instanceof JSONObject) {
      JSONObject object = (JSONObject) node;
      Map<String, Object> map = new LinkedHashMap<>();
      for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
        String name = keys.next();
        map.put(name, toValue(object.opt(name)));
      }
      return map;
    }
    if (node instanceof JSONArray) {
      JSONArray array = (JSONArray) node;
      List<Object> list = new ArrayList<>();
      for (int i = 0; i < array.length(); i++) {
        list.add(toValue(array.opt(i)));
      }
      return list;
    }
    if (node instanceof Integer) {
      return ((Integer) node).longValue();
    }
    return node == JSONObject.NULL ? null : node;
  }
}
