/*
 * Loads the app's bundled SQLite content into a TransportData on a background AsyncTask. The
 * content is master entries, their packs, each pack's sessions, daily items and strings. It then
 * merges this with Room-stored results, challenges, purchases and unlocks, and hands the result to
 * a DatabaseModel on the main thread. fetchData opens the database, cancels any earlier loader and
 * starts a new one. The loader reads through the shared SQLiteDatabase field and closes it in
 * onPostExecute unless it was cancelled. directCallToNotifications reads the Notifications table
 * synchronously and closes the database itself. Pack and session table names are read from columns
 * of the rows that refer to them.
 */
package com.melraren.peace.meditations.database.asset;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.DatabaseApi;
import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Notification;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.room.PeaceDatabase;
import com.melraren.peace.meditations.database.room.entity.Unlock;
import com.melraren.peace.meditations.database.work.SyncChallenges;
import com.melraren.peace.meditations.database.work.SyncDailyItems;
import com.melraren.peace.meditations.database.work.SyncItems;
import com.melraren.peace.meditations.database.work.SyncPurchases;
import com.melraren.peace.meditations.database.work.SyncUnlock;
import com.melraren.peace.meditations.database.work.TransportData;
import com.melraren.peace.meditations.model.DatabaseModel;
import com.melraren.peace.meditations.model.daily.DailyModel;
import com.melraren.peace.meditations.purchase.PurchaseUtils;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DatabaseAccess implements DatabaseApi {

	/**
	 * Set by open() and read by the loader through getDatabase(); close() closes it but leaves the
	 * reference in place.
	 */
	private SQLiteDatabase database;
	private DatabaseOpenHelper openHelper;
	/**
	 * The most recently started loader; fetchData cancels it before replacing it, so only the
	 * newest one may update a model.
	 */
	private DataLoader dataLoader;

	public DatabaseAccess(Context c) {
		openHelper = new DatabaseOpenHelper(c);
	}

	@Override
	public void fetchData(DatabaseModel model) {
		// The database must be open before the loader starts, because doInBackground uses the
		// field as it is and never opens it.
		open();
		if (dataLoader != null) {
			// cancelInternal(false) marks the old loader cancelled and drops its model and
			// DatabaseAccess. Its onPostExecute then neither updates a model nor closes the
			// database.
			dataLoader.cancelInternal(false);
		}
		dataLoader = new DataLoader(this, model);
		// The thread pool executor runs this task without waiting behind other AsyncTasks on the
		// default serial executor.
		dataLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public List<Notification> directCallToNotifications() {
		open();
		List<Notification> notifications = new LinkedList<>();
		// The rows come back in no particular order; ordering comes from the sort after the cursor
		// is closed.
		Cursor cursor = getDatabase().query("Notifications",
				null,
				null,
				null,
				null,
				null,
				null);
		// The do-while reads the first row before testing the cursor, so this loop expects the
		// table to hold at least one row.
		cursor.moveToFirst();
		do {
			// The Notification column is read as text and parsed to an int; a non-numeric value
			// throws NumberFormatException.
			notifications.add(new Notification(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Notification"))),
					cursor.getInt(cursor.getColumnIndex("Days")),
					cursor.getString(cursor.getColumnIndex("Title")),
					cursor.getString(cursor.getColumnIndex("Subtitle"))));

		} while (cursor.moveToNext());
		cursor.close();
		close();
		// Sorting uses Notification's own compareTo.
		Collections.sort(notifications);
		// This spot-checks two adjacent pairs after sorting and throws unless Days ascends at
		// both. If index 14 has Days 30 and index 15 has Days 7, it throws. Fewer than 16 entries
		// makes get(15) throw IndexOutOfBoundsException.
		if (notifications.get(14).getDays() > notifications.get(15).getDays()
				|| notifications.get(4).getDays() > notifications.get(5).getDays()) {
			throw new RuntimeException("Not sorted!");
		}
		return notifications;
	}

	private SQLiteDatabase getDatabase() {
		return database;
	}

	private void open() {
		// Called before every open, so the helper's forced-upgrade setting is in place when
		// getWritableDatabase runs.
		openHelper.setForcedUpgrade();
		database = openHelper.getWritableDatabase();
	}

	private void close() {
		if (database != null) {
			database.close();
		}
	}

	/**
	 * Static, so the task holds only the explicit DatabaseAccess and model references, which
	 * cancelInternal clears.
	 */
	public static class DataLoader extends AsyncTask<Void, Void, TransportData> {

		private DatabaseModel model;
		private DatabaseAccess databaseAccess;
		/**
		 * Set by cancelInternal; onPostExecute checks it to skip the model update and the close.
		 */
		private boolean canceled = false;

		DataLoader(DatabaseAccess databaseAccess, DatabaseModel model) {
			this.databaseAccess = databaseAccess;
			this.model = model;
		}

		@Override
		protected TransportData doInBackground(Void... params) {
			TransportData data = new TransportData();
			try {
				SQLiteDatabase database = databaseAccess.getDatabase();
				// Masters are read in ID order, and each one's Pack column names the table that
				// holds its packs.
				Cursor cursor = database.query("Master",
						null,
						null,
						null,
						null,
						null,
						"ID ASC");
				cursor.moveToFirst();
				do {
					Master master = buildDatabaseMaster(cursor);
					// Purchase info is mapped by master ID here and by master and pack ID for each
					// pack below.
					master.setPurchase(PurchaseUtils.mapMaster(master.getId()));
					List<Pack> packs = new LinkedList<>();
					Cursor cursor2 = database.query(master.getPack(),
							null,
							null,
							null,
							null,
							null,
							"ID ASC");
					cursor2.moveToFirst();
					do {
						Pack pack = buildDatabasePack(cursor2, false);
						pack.setPurchase(PurchaseUtils.mapPack(master.getId(), pack.getId()));
						// Runs one more query per pack, so loading costs one query per master
						// table plus one per pack and daily row.
						fillSessions(database, pack);
						packs.add(pack);
					} while (cursor2.moveToNext());
					cursor2.close();
					master.setPacks(packs);
					data.addMaster(master);
				} while (cursor.moveToNext());
				cursor.close();

				cursor = database.query("Daily",
						null,
						null,
						null,
						null,
						null,
						"ID ASC");
				cursor.moveToFirst();
				do {
					// Daily rows share the pack column layout, so buildDatabasePack builds them
					// with isDaily set.
					Daily daily = buildDatabasePack(cursor, true);
					fillSessions(database, daily);
					data.addDaily(daily);
				} while (cursor.moveToNext());
				cursor.close();
				// Sorting comes before DailyModel.configure and the sync steps, which receive the
				// lists in sorted order.
				data.sortAll();

				// Each daily is passed through configure; the DailyModel instance itself is
				// discarded afterwards.
				DailyModel dailyModel = new DailyModel();
				for (Daily d : data.getDaily()) {
					dailyModel.configure(d);
				}
				AppUtils.dumpMaster(data);

				cursor = database.query("Strings",
						null,
						null,
						null,
						null,
						null,
						"ID ASC");
				cursor.moveToFirst();
				do {
					data.addString(cursor.getString(cursor.getColumnIndex("String")));
				} while (cursor.moveToNext());
				cursor.close();
			} catch (Exception e) {
				// Any failure while reading bundled content returns null, so none of the Room
				// steps below run and onPostExecute skips the model update.
				e.printStackTrace();
				return null;
			}

			// These Room reads are outside the try, so an exception here leaves doInBackground
			// uncaught.
			List<com.melraren.peace.meditations.database.room.entity.Result> allResults = AppServices.get(PeaceDatabase.class).resultsDao().queryAll();
			Logger.i("Query results: %d", allResults.size());
			// Links are derived from the stored results and are then used by both SyncItems and
			// SyncDailyItems.
			data.setLinks(DatabaseUtils.links(allResults));
			// sync items
			new SyncItems(data.getMasters(), data.getLinks()).run();
			new SyncDailyItems(data.getDaily(), data.getLinks()).run();
			data.setRawChallenges(AppServices.get(PeaceDatabase.class).challengeDao().queryAll());

			List<ChallengeItem> challengeItems = new LinkedList<>();
			// Builds one ChallengeItem per ChallengeType, each starting with 0L and false. These
			// are sorted and then merged with the stored challenge rows.
			for (ChallengeType ct : ChallengeType.values()) {
				challengeItems.add(new ChallengeItem(0L, false, ct));
			}
			data.setChallengeItems(challengeItems);
			data.sortChallenge();
			// sync items
			new SyncChallenges(data.getRawChallenges(), data.getChallenges()).sync();
			// sync purchase
			boolean result = new SyncPurchases(data.getMasters(), data.getDaily()).sync();
			data.setPurchased(result);
			// Unlock records are applied only when SyncPurchases returns false.
			if (!result) {
				List<Unlock> allUnlocks = AppServices.get(PeaceDatabase.class).unlockDao().queryAll();
				new SyncUnlock(data.getMasters(), allUnlocks).sync();
			}
			return data;
		}

		@Override
		protected void onPostExecute(TransportData transportData) {
			super.onPostExecute(transportData);
			// Only a live loader with a model and a non-null result updates the model; a live
			// loader always closes the database.
			if (!canceled) {
				if (model != null && transportData != null) {
					model.update(transportData);
				}
				// close database
				databaseAccess.close();
			}
			// Called with true, this clears references after the task has finished without calling
			// cancel on it.
			cancelInternal(true);
		}

		private Master buildDatabaseMaster(Cursor cursor) {
			Master m = new Master();
			// ID and Order are stored as text and parsed; a bad value throws into doInBackground's
			// catch.
			m.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID"))));
			m.setOrder(Integer.parseInt(cursor.getString(cursor.getColumnIndex("Order"))));
			m.setPack(cursor.getString(cursor.getColumnIndex("Pack")));
			m.setName(cursor.getString(cursor.getColumnIndex("Name")));
			m.setHeaderImage(cursor.getString(cursor.getColumnIndex("HeaderImage")));
			m.setPackImage(cursor.getString(cursor.getColumnIndex("PackImage")));
			m.setStatusColour(cursor.getString(cursor.getColumnIndex("StatusColour")));
			m.setNewItem(cursor.getString(cursor.getColumnIndex("New")));
			m.setSectionPlay(cursor.getString(cursor.getColumnIndex("SectionPlay")));
			m.setSectionIcon(cursor.getString(cursor.getColumnIndex("SectionIcon")));
			return m;
		}

		/**
		 * The cast to T is unchecked, so isDaily must match the caller's target type. For example,
		 * Daily d = buildDatabasePack(c, true) works, but passing false there throws
		 * ClassCastException at the assignment.
		 */
		private <T extends Pack> T buildDatabasePack(Cursor cursor, boolean isDaily) {
			T t;
			if (isDaily) {
				t = (T) new Daily();
			} else {
				t = (T) new Pack();
			}
			t.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID"))));
			t.setSession(cursor.getString(cursor.getColumnIndex("Session")));
			t.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
			if (isDaily) {
				((Daily) t).setDaily(cursor.getString(cursor.getColumnIndex("Daily")));
			} else {
				// Only non-daily tables are read for Subtitle; daily tables supply the Daily
				// column instead.
				t.setSubtitle(cursor.getString(cursor.getColumnIndex("Subtitle")));
			}
			t.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
			t.setNavBar(cursor.getString(cursor.getColumnIndex("NavBar")));
			t.setProgress(cursor.getString(cursor.getColumnIndex("Progress")));
			t.setLoading(cursor.getString(cursor.getColumnIndex("Loading")));
			t.setCompleted(cursor.getString(cursor.getColumnIndex("Completed")));
			t.setNext(cursor.getString(cursor.getColumnIndex("Next")));
			t.setTick(cursor.getString(cursor.getColumnIndex("Tick")));
			t.setPlay(cursor.getString(cursor.getColumnIndex("Play")));
			t.setSequential(cursor.getString(cursor.getColumnIndex("Sequential")));
			t.setReqPack(cursor.getString(cursor.getColumnIndex("ReqPack")));
			// ReqSession is read as an int, while the other fields are read as strings.
			t.setReqSession(cursor.getInt(cursor.getColumnIndex("ReqSession")));
			t.setReqString(cursor.getString(cursor.getColumnIndex("ReqString")));
			t.setEmptyStar(cursor.getString(cursor.getColumnIndex("EmptyStar")));
			t.setFullStar(cursor.getString(cursor.getColumnIndex("FullStar")));
			t.setEndImage(cursor.getString(cursor.getColumnIndex("EndImage")));
			return t;
		}

		private <T extends Pack> void fillSessions(SQLiteDatabase db, T pack) {
			List<Session> sessions = new LinkedList<>();
			// The Session column names the sessions table. It is trimmed and wrapped in backticks
			// so names with spaces or reserved words still form valid SQL.
			Cursor cursor = db.query("`" + pack.getSession().trim() + "`",
					null,
					null,
					null,
					null,
					null,
					"ID ASC");
			cursor.moveToFirst();
			do {
				// Whether the pack is a Daily decides whether each session's SessionNumber is
				// parsed as a date.
				sessions.add(readDatabaseSession(cursor, pack instanceof Daily));
			} while (cursor.moveToNext());
			cursor.close();
			pack.setSessions(sessions);
		}

		private Session readDatabaseSession(Cursor cursor, boolean isDaily) {
			StringBuilder stringBuilder = new StringBuilder();
			Session s = new Session();
			s.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ID"))));
			s.setSessionNumber(cursor.getString(cursor.getColumnIndex("SessionNumber")));
			s.setTime(cursor.getString(cursor.getColumnIndex("Time")));
			s.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
			s.setBox(cursor.getString(cursor.getColumnIndex("Box")));
			s.setPlay(cursor.getString(cursor.getColumnIndex("Play")));
			s.setPause(cursor.getString(cursor.getColumnIndex("Pause")));
			s.setStatusColour(cursor.getString(cursor.getColumnIndex("StatusColour")));
			s.setEndSession(cursor.getString(cursor.getColumnIndex("EndSession")));
			s.setLock(cursor.getString(cursor.getColumnIndex("Locked")));
			s.setMusic(cursor.getString(cursor.getColumnIndex("Music")));
			s.setFade(cursor.getInt(cursor.getColumnIndex("Fade")));
			try {
				// Without a File column, getColumnIndex returns -1 and getString throws; the catch
				// leaves the file unset.
				s.setFile(cursor.getString(cursor.getColumnIndex("File")));
			} catch (Exception ignored) {
				Logger.e("No file field. Demo");
			}
			if (isDaily) {
				try {
					// For daily sessions, SessionNumber holds a date in DailyModel.DATE_FORMAT. A
					// parse failure is printed and the date stays unset.
					s.setDate(DailyModel.DATE_FORMAT.parse(s.getSessionNumber()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			List<String> list = new LinkedList<>();
			// Reads Audio1, Audio2, … and stops at the first empty or null value, or at the first
			// AudioN column the table does not have.
			for (int i = 1; i <= 999; i++) {
				// One builder is reused to form each column name: Audio1, Audio2 and so on.
				stringBuilder.setLength(0);
				stringBuilder.append("Audio").append(i);
				int index = cursor.getColumnIndex(stringBuilder.toString());
				if (index < 0) {
					break;
				}
				String temp = cursor.getString(index);
				if (TextUtils.isEmpty(temp)) {
					break;
				}
				list.add(temp);
			}
			s.setAudio(list);
			return s;
		}

		/**
		 * postExecute is true when called from onPostExecute, where the task is already done. From
		 * fetchData it is false, and cancel(true) also interrupts a running doInBackground.
		 */
		void cancelInternal(boolean postExecute) {
			this.canceled = true;
			this.model = null;
			this.databaseAccess = null;
			if (postExecute) {
				return;
			}
			cancel(true);
		}
	}
}
