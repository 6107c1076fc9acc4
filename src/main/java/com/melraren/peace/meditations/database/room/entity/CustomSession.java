/*
 * Room entity for a user-built session, keyed by sessionId, which also drives equality, hashing
 * and ordering. Music names and sections are stored as comma-joined strings: the list getters
 * split them on read and the patch methods join them back on write. copy yields a detached
 * duplicate with the same key, so it equals the original.
 */
package com.melraren.peace.meditations.database.room.entity;

import android.text.TextUtils;

import androidx.room.Entity;

import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionTime;
import com.melraren.peace.meditations.database.asset.model.custom.CustomSessionType;
import com.melraren.peace.meditations.home.custom.model.CustomSection;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "session",
		primaryKeys = {"sessionId"},
		indices = {})
public class CustomSession implements Comparable<CustomSession> {

	// Not the primary key; the session table is keyed by sessionId.
	private long id;

	// Seconds since the epoch at construction, so two sessions built in the same second share a
	// key and compare equal.
	private long sessionId = System.currentTimeMillis() / 1000;

	private String name;

	private int level = 100;

	//Comma separated list of musics
	private String musics;

	//Comma separated list of type:time pairs:
	//type1:time1,type2:time2,...,typeX:timeX
	private String sections;

	// Soft-delete flag that CustomSessionDao.queryNonDeleted filters on.
	private boolean deleted;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getMusics() {
		return musics;
	}

	public void setMusics(final String musics) {
		this.musics = musics;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(final long sessionId) {
		this.sessionId = sessionId;
	}

	public String getSections() {
		return sections;
	}

	public void setSections(final String sections) {
		this.sections = sections;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	// Only sessionId is compared; id, name, sections and the other fields play no part.
	@Override
	public boolean equals(final Object o) {
		if (o == null || getClass() != o.getClass()) return false;
		final CustomSession that = (CustomSession) o;
		return sessionId == that.sessionId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(sessionId);
	}

	@Override
	public int compareTo(final CustomSession in) {
		return Long.compare(getSessionId(), in.getSessionId());
	}


	// Example: "a,b," gives [a, b], because split drops trailing empty strings. A non-empty result
	// comes from Arrays.asList and is fixed size, so add and remove throw, while the empty case
	// returns a modifiable LinkedList.
	public List<String> getMusicsList() {
		if (TextUtils.isEmpty(musics)) {
			return new LinkedList<>();
		}

		return Arrays.asList(musics.split(","));
	}

	public void patchMusics(final String[] musics) {
		this.musics = TextUtils.join(",", musics);
	}

	public List<CustomSection> getSectionsList() {
		if (TextUtils.isEmpty(sections)) {
			return new LinkedList<>();
		}

		// Example: "x:5,y:10" splits into two items, and each is then split on ':' into a type and
		// a time.
		final String[] split = sections.split(",");
		final List<CustomSection> sections = new LinkedList<>();
		try {
			for (String item : split) {
				// An item without ':' leaves a single element, so itemSplit[1] throws and parsing
				// stops at that item.
				final String[] itemSplit = item.split(":");
				final String type = itemSplit[0];
				final String time = itemSplit[1];
				// Each section is stamped with the current time in milliseconds, so parsing the
				// same string twice yields different timestamps.
				sections.add(new CustomSection(
						CustomSessionType.define(type), CustomSessionTime.with(time),
						System.currentTimeMillis()));
			}
		} catch (final Exception e) {
			// Keep the sections parsed so far
			Logger.i("Failed to parse custom sections. Data: " + this.sections);
		}
		return sections;
	}

	// Writes the type:time,type:time form that getSectionsList splits; an empty list gives an
	// empty string.
	public void patchSections(final List<CustomSection> sections) {
		final List<String> pieces = new LinkedList<>();
		for (final CustomSection section : sections) {
			final CustomSessionType type = section.getType();
			final CustomSessionTime time = section.getTime();

			final String piece = type.getCode() + ":" + time.getTime();
			pieces.add(piece);
		}
		this.sections = TextUtils.join(",", pieces);
	}

	// Every stored field is copied, including id and sessionId, so the copy equals the original
	// and maps to the same row.
	public CustomSession copy() {
		final CustomSession copy = new CustomSession();
		copy.setId(getId());
		copy.setSessionId(getSessionId());
		copy.setName(getName());
		copy.setLevel(getLevel());
		copy.setMusics(getMusics());
		copy.setSections(getSections());
		copy.setDeleted(isDeleted());
		return copy;
	}

	@Override
	public String toString() {
		return "CustomSession{"
				+ "id=" + id
				+ ", sessionId=" + sessionId
				+ ", name='" + name + '\''
				+ ", deleted=" + deleted
				+ '}';
	}

}
