package com.melraren.peace.meditations.database.room.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;

import java.util.List;

/**
 * A completed challenge: type is the ChallengeType name, code the unlock key it earns.
 */
@Entity(tableName = "challenges",
		indices = {@Index(value = {"type", "code"}, unique = true)})
public class Challenge {

	@PrimaryKey(autoGenerate = true)
	private long id;

	private String type;

	private String code;

	private long date;

	//Title of what the code unlocks, set by resolveDescription
	@Ignore
	private String description;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public long getDate() {
		return date;
	}

	public void setDate(final long date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	// Names the first pack holding a session locked by this code, as "master - pack".
	public void resolveDescription(final List<Master> masters) {
		for (final Master master : masters) {
			for (final Pack pack : master.getPacks()) {
				for (final Session session : pack.getSessions()) {
					if (code != null && code.equalsIgnoreCase(session.getLock())) {
						description = master.getName() + " - " + pack.getTitle();
						return;
					}
				}
			}
		}
	}
}
