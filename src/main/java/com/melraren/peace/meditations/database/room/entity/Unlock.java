package com.melraren.peace.meditations.database.room.entity;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * An unlock of the sessions whose lock equals type; open once the user has seen it.
 */
@Entity(tableName = "unlock",
		indices = {@Index(value = {"type"}, unique = true)})
public class Unlock {

	@PrimaryKey(autoGenerate = true)
	private long id;

	private String type;

	private boolean open;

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

	public boolean isOpen() {
		return open;
	}

	public void setOpen(final boolean open) {
		this.open = open;
	}
}
