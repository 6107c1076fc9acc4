/*
 * Uploads local results that are missing from a remote Firebase list. run reads every local result
 * and the server's current list of Complete records from the snapshot passed in, and keeps only
 * local results whose unique ID the server lacks. If any remain, they are appended as Complete
 * records and the combined list is written back in one call.
 */
package com.melraren.peace.meditations.api.research.data;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.GenericTypeIndicator;
import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResearchResultsSync extends Job {

	private final ResultsDao resultsDao;
	private final DatabaseReference reference;
	private final DataSnapshot dataSnapshot;

	public ResearchResultsSync(ResultsDao resultsDao, DatabaseReference reference, DataSnapshot dataSnapshot) {
		this.resultsDao = resultsDao;
		this.reference = reference;
		this.dataSnapshot = dataSnapshot;
	}

	@Override
	public void run() {
		super.run();
		List<Result> localResults = resultsDao.queryAll();
		if (localResults.isEmpty()) {
			Logger.i("No research results to sync up.");
			return;
		}

		List<Result> pushList    = new ArrayList<>();
		List<Complete> completes = new ArrayList<>();
		// A missing node gives null, which is treated as an empty server list.
		List<Complete> snapshot = dataSnapshot.getValue(new GenericTypeIndicator<List<Complete>>() {});
		if (snapshot != null) {
			completes.addAll(snapshot);
		}

		Logger.i("Research: Received server results: %d items.", completes.size());

		// collect local results not yet on the server
		Set<String> uniqueSet = new HashSet<>();
		// A set makes each membership check below a hash lookup instead of a scan of the server
		// list.
		for (Complete c : completes) {
			uniqueSet.add(c.getUniqueId());
		}
		for (Result r : localResults) {
			if (!uniqueSet.contains(r.getUniqueId())) {
				pushList.add(r);
			}
		}

		Logger.i("Research: Encountered push up: %2d", pushList.size());
		if (pushList.isEmpty()) {
			Logger.i("No research to push up after sync. Skip...");
			return;
		}

		// Server records stay first and new ones follow, so existing entries keep their positions.
		for (Result r : pushList) {
			completes.add(r.asComplete());
		}
		// setValue replaces the node with the full list; the callback runs later, so its log
		// reports the outcome after run has returned.
		reference.setValue(completes, ( error, ref ) -> {
			if (error == null) {
				Logger.i("Pushed %s research to remote. Total: %d",
						pushList.size(), completes.size());
			}
			else {
				Logger.e("Failed to sync up research result: Error: %s", error.getMessage());
			}
		});

	}
}
