/*
 * Writes each NetworkStatRecord as one JSON object keyed transferred, answered and
 * network_offline, and parses that shape back. The key names must stay identical in toJson and
 * fromJson.
 */
package com.quarador.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.quarador.jobs.strategy.network.stats.NetworkStatRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Converts network stat records to and from a JSON array.
public final class NetworkStatsJson {

  public static String toJson(List<NetworkStatRecord> records) {
    JsonArray array = new JsonArray();
    for (NetworkStatRecord record : records) {
      JsonObject obj = new JsonObject();
      obj.addProperty("transferred", record.transferred);
      obj.addProperty("answered", record.answered);
      obj.addProperty("network_offline", record.networkOffline);
      array.add(obj);
    }
    // An empty list yields "[]", which fromJson turns back into an empty list.
    return array.toString();
  }

  public static ArrayList<NetworkStatRecord> fromJson(String json) {
    // Gson throws on malformed text, and getAsJsonArray throws IllegalStateException when valid
    // JSON is not an array.
    JsonArray array = JsonParser.parseString(json).getAsJsonArray();
    ArrayList<NetworkStatRecord> records = new ArrayList<>(kotlin.collections.s.x(array, 10));
    Iterator iterator = array.iterator();
    while (iterator.hasNext()) {
      JsonObject obj = ((JsonElement) iterator.next()).getAsJsonObject();
      // A missing key makes get return null, so the getAs call throws NullPointerException.
      int transferred = obj.get("transferred").getAsInt();
      String answered = obj.get("answered").getAsString();
      int networkOffline = obj.get("network_offline").getAsInt();
      // The constructor takes networkOffline before answered, unlike the order the keys are read
      // above.
      records.add(new NetworkStatRecord(transferred, networkOffline, answered));
    }
    return records;
  }
}
