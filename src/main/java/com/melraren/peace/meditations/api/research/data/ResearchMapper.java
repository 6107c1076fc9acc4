/*
 * Translates stored session results from one set of research identifiers to another, using a fixed
 * JSON table embedded as a string. The single instance parses the table once, at construction,
 * into an in-memory list of ResearchMap entries that every later lookup reads. Callers hand
 * mapResults a list of results, and each one is checked against that list in order. Only results
 * with a matching entry come back, as copies carrying the entry's actual master, pack and session
 * IDs.
 */
package com.melraren.peace.meditations.api.research.data;

import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lookups go through getInstance; the private constructor keeps the parsed table to one per
 * process.
 */
public class ResearchMapper {

	/**
	 * Holds the instance in a nested class so it is built when getInstance first reads INSTANCE,
	 * not when ResearchMapper itself is loaded; the JVM runs this class initialization once.
	 */
	private static class Holder {
		private static final ResearchMapper INSTANCE = new ResearchMapper();
	}

	/**
	 * Each object pairs a research master, pack and session ID with an actual one, and every key
	 * must be present as an integer or readMap stops at that entry. Most rows keep the pack and
	 * session numbers, but some shift them: research pack 2 session 4 maps to actual pack 2
	 * session 7, and research pack 4 maps to actual master 8, pack 5.
	 */
	private static final String SESSIONS_MAP = "[\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 2\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 3,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 3\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 4,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 4\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 5,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 5\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 6,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 6\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 1,\n" +
		"   \"Research SessionID\": 7,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 7\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 2,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 2,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 2,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 2,\n" +
		"   \"Actual SessionID\": 2\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 2,\n" +
		"   \"Research SessionID\": 3,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 2,\n" +
		"   \"Actual SessionID\": 3\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 2,\n" +
		"   \"Research SessionID\": 4,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 2,\n" +
		"   \"Actual SessionID\": 7\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 2\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 3,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 3\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 4,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 4\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 5,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 5\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 6,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 6\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 3,\n" +
		"   \"Research SessionID\": 7,\n" +
		"   \"Actual MasterID\": 1,\n" +
		"   \"Actual PackID\": 3,\n" +
		"   \"Actual SessionID\": 7\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 4,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 5,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 4,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 5,\n" +
		"   \"Actual SessionID\": 2\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 4,\n" +
		"   \"Research SessionID\": 3,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 5,\n" +
		"   \"Actual SessionID\": 3\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 4,\n" +
		"   \"Research SessionID\": 4,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 5,\n" +
		"   \"Actual SessionID\": 4\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 2\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 3,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 3\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 4,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 4\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 5,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 5\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 5,\n" +
		"   \"Research SessionID\": 6,\n" +
		"   \"Actual MasterID\": 10,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 6\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 6,\n" +
		"   \"Research SessionID\": 1,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 1\n" +
		" },\n" +
		" {\n" +
		"   \"Research MasterID\": 55,\n" +
		"   \"Research PackID\": 6,\n" +
		"   \"Research SessionID\": 2,\n" +
		"   \"Actual MasterID\": 8,\n" +
		"   \"Actual PackID\": 1,\n" +
		"   \"Actual SessionID\": 2\n" +
		" }\n" +
		"]";

	/**
	 * Returns the same instance on every call; the first call triggers parsing of the table.
	 */
	public static ResearchMapper getInstance() {return Holder.INSTANCE;}

	/**
	 * Filled once by the constructor and only read afterwards; its order decides which entry wins
	 * in find.
	 */
	private final List<ResearchMap> mapList;

	private ResearchMapper() {
		mapList = readMap();
	}

	/**
	 * Builds ResearchMap entries in array order, so the list mirrors the table.
	 */
	private List<ResearchMap> readMap() {
		final List<ResearchMap> mapList = new LinkedList<>();

		// Any JSONException, from malformed text or a missing or non-integer key, ends the loop;
		// entries parsed before the bad one are kept and the rest are lost, and the constructor
		// never sees the exception.
		try {
			JSONArray jsonArray = new JSONArray(SESSIONS_MAP);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				mapList.add(new ResearchMap(
					o.getInt("Research MasterID"),
					o.getInt("Research PackID"),
					o.getInt("Research SessionID"),
					o.getInt("Actual MasterID"),
					o.getInt("Actual PackID"),
					o.getInt("Actual SessionID")
				));
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
			// Failure is only logged, so the mapper still comes up, with a partial or empty table.
			Logger.e("Failed to map research data. Error: %s", e.getMessage());
		}

		// The size logged is the number of entries actually parsed, which falls short of the table
		// when parsing failed.
		Logger.i("Research map completed. Size: %d", mapList.size());
		return mapList;
	}

	/**
	 * Builds a new list rather than changing incomes in place; an empty incomes list gives an
	 * empty result, and a null one throws when the loop starts.
	 */
	public List<Result> mapResults(List<Result> incomes) {
		List<Result> loaded = new LinkedList<>();
		for (Result result : incomes) {
			// Lookup runs before the reset below, so the copy is taken from the result as it
			// arrived.
			Result find = find(result);
			if (find != null) {
				// The reset is applied to the incoming object, not to the copy added to the
				// returned list.
				result.setDuration(0L);
				result.setLock(null);
				loaded.add(find);
			}
		}

		// The gap between the two counts is the number of results that had no table entry and were
		// dropped.
		Logger.i("Income map list: %d. Mapped list: %d", incomes.size(), loaded.size());
		return loaded;
	}

	/**
	 * Linear scan over the table; the first entry whose match accepts the result is used, so with
	 * overlapping entries the earlier one wins.
	 */
	private Result find(Result income) {
		for (ResearchMap map : mapList) {
			if (map.match(income)) {
				return income.asCopy(map.getMasterId(), map.getPackId(), map.getSessionId());
			}
		}
		// Null tells mapResults to drop this result.
		return null;
	}
}
