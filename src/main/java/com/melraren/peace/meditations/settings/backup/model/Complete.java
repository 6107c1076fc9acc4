/*
 * Maps one remote backup record to and from Firebase through annotated getters and setters, and
 * converts it into a local Result entity. The unique id and the millisecond time are excluded from
 * serialization and are computed lazily through BackupUtils, then cached in fields. equals and
 * hashCode compare date, time, master, pack and session ids, but not duration or server time.
 */
package com.melraren.peace.meditations.settings.backup.model;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.PropertyName;
import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.settings.backup.BackupUtils;

public class Complete {

  /**
   * asResult casts this to Long, so it must hold a Long or null by the time of conversion.
   */
  private Object serverTime;

  private int masterId;

  private int packId;

  private long duration;

  private int sessionId;

  /**
   * Zero marks the value as not yet computed.
   */
  @Exclude
  private long msTime;

  /**
   * Cached on first access; setters do not reset it, so later field changes leave the id
   * unchanged.
   */
  @Exclude
  private String uniqueId;

  private String time;

  private String date;
  @PropertyName("Date")
  public String getDate() {
    return date;
  }
  @PropertyName("Date")
  public void setDate(String date) {
    this.date = date;
  }

  @PropertyName("Time")
  public String getTime() {
    return time;
  }
  @PropertyName("Time")
  public void setTime(String time) {
      this.time = time;
  }

  /**
   * Firebase reads and writes the key exactly as spelled here, so editing the spelling changes
   * which key is mapped.
   */
  @PropertyName("Durartion")
  public long getDuration() {
    return duration;
  }
  @PropertyName("Durartion")
  public void setDuration(long duration) {
    this.duration = duration;
  }

  @PropertyName("MasterId")
  public int getMasterId() {
    return masterId;
  }
  @PropertyName("MasterId")
  public void setMasterId( int masterId ) {
      this.masterId = masterId;
  }

  @PropertyName("PackId")
  public int getPackId() {
    return packId;
  }

  @PropertyName("PackId")
  public void setPackId( int packId ) {
    this.packId = packId;
  }

  @PropertyName("SessionId")
  public int getSessionId() {
    return sessionId;
  }

  @PropertyName("SessionId")
  public void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  @PropertyName("ServerTime")
  public Object getServerTime() {
    return serverTime;
  }

  @PropertyName("ServerTime")
  public void setServerTime(Object serverTime) {
    this.serverTime = serverTime;
  }

  @Exclude
  public String getUniqueId() {
      if (uniqueId == null) {
          uniqueId = BackupUtils.buildUnique(this);
      }
      return uniqueId;
  }

  @Exclude
  private long getMsTime() {
      // A patchTime result of zero cannot be cached and is recomputed on every call.
      if (msTime == 0) {
          msTime = BackupUtils.patchTime(this);
      }
      return msTime;
  }

  public Result asResult() {
    Result result = new Result();
    result.setMasterId(getMasterId());
    result.setPackId(getPackId());
    result.setSessionId(getSessionId());
    result.setDate(getMsTime());
    // The remote duration is scaled by 1000 for the entity, so 600 becomes 600000.
    result.setDuration(getDuration() * 1000);
    result.setLock(null);
    // A null server time passes through; any value other than a Long makes this cast throw
    // ClassCastException.
    result.setServerTime((Long) getServerTime());
    return result;
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o == null || getClass() != o.getClass()) {
          return false;
      }

      Complete complete = (Complete) o;

      if (masterId != complete.masterId) {
          return false;
      }
      if (packId != complete.packId) {
          return false;
      }
      if (sessionId != complete.sessionId) {
          return false;
      }
      if (date != null ? !date.equals(complete.date) : complete.date != null) {
          return false;
      }
      return time != null ? time.equals(complete.time) : complete.time == null;
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, so equal records share a hash code.
    int result = date != null ? date.hashCode() : 0;
    result = 31 * result + (time != null ? time.hashCode() : 0);
    result = 31 * result + masterId;
    result = 31 * result + packId;
    result = 31 * result + sessionId;
    return result;
  }

}
