/*
 * Holds one session row together with the per-user state the app attaches to it: purchase,
 * completion, unlock, current and daily markers. The lock checks parse the lock code on each call,
 * and isFullLocked combines that code with the purchased flag and the attached Unlock.
 * writeToParcel writes every field in a fixed order that the Parcel constructor reads back, and
 * duplicate reuses that round trip to copy a session under a new id.
 */
package com.melraren.peace.meditations.database.asset.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.asset.type.Lock;
import com.melraren.peace.meditations.database.room.entity.Unlock;

import java.util.Date;
import java.util.List;

/**
 * A session row of a pack's session table. Sessions sort by id.
 * <p>
 * The Locked column holds the lock code: "U" is free, "L" needs a purchase, "N&lt;k&gt;" is opened
 * by the k-th unlock notification and "C&lt;k&gt;" by the challenge at position k. An N or C
 * session is open once an Unlock of the same type is attached, or when purchased.
 */
public class Session implements Parcelable, Comparable<Session> {
    private int id;
    private String sessionNumber;
    private String time;
    private String description;
    private String statusColorCode;
    private String statusColor;
    private EndSession endSession;
    /**
     * The raw code as stored; each lock check parses it again, so changing it changes every answer
     * at once.
     */
    private String lock;
    private String music;
    private List<String> musics;
    /**
     * Boxed so an unset volume stays null. The setter takes an int, so any call makes it non-null.
     */
    private Integer volume;
    private int fade;
    private String file;
    private List<String> audio;
    private Date date;
    /**
     * In isFullLocked any attached Unlock counts; neither its type nor its open flag is checked
     * here.
     */
    private Unlock unlock;
    /**
     * In isFullLocked it overrides every lock code.
     */
    private boolean purchased;
    private boolean completed;
    private int completeCount;
    private boolean previousCompleted;
    private boolean current;
    private boolean dailyBehind;
    private boolean last;
    private boolean custom;

    public Session() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The first session of a pack has id 1.
     */
    public boolean isFirst() {
        // Depends on ids being numbered from 1 within a pack; a copy made by duplicate under
        // another id changes this answer.
        return id == 1;
    }

    public String getSessionNumber() {
        return sessionNumber;
    }

    public void setSessionNumber(String sessionNumber) {
        this.sessionNumber = sessionNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatusColorCode() {
        return statusColorCode;
    }

    public void setStatusColorCode(String statusColorCode) {
        this.statusColorCode = statusColorCode;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public EndSession getEndSession() {
        return endSession;
    }

    public void setEndSession(String endSession) {
        this.endSession = EndSession.define(endSession);
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    /**
     * True for "L": only a purchase opens the session.
     */
    public boolean isLocked() {
        // The null check keeps Lock.define from being called with null.
        return lock != null && Lock.define(lock) == Lock.LOCKED;
    }

    public boolean isNotificationUnlock() {
        return lockStartsWith("N");
    }

    public boolean isCompleteUnlock() {
        return lockStartsWith("C");
    }

    /**
     * True for "N&lt;k&gt;" and "C&lt;k&gt;": an Unlock of the same type opens the session.
     */
    public boolean couldBeUnlocked() {
        return isNotificationUnlock() || isCompleteUnlock();
    }

    /**
     * Not purchased and either "L", or "N&lt;k&gt;"/"C&lt;k&gt;" with no Unlock yet.
     */
    public boolean isFullLocked() {
        // && binds tighter than ||. For example, an unpurchased "N2" with no unlock is fully
        // locked, while the same session with an unlock attached, or purchased, is not.
        return !purchased && (isLocked() || couldBeUnlocked() && unlock == null);
    }

    private boolean lockStartsWith(String code) {
        // Trims the code and compares only its first character, ignoring case, so " n3", "N3" and
        // "Nx" all match "N". An empty or blank code gives false, because regionMatches fails when
        // the region runs past the end.
        return lock != null && lock.trim().regionMatches(true, 0, code, 0, 1);
    }

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public List<String> getMusics() {
        return musics;
    }

    public void setMusics(List<String> musics) {
        this.musics = musics;
    }

    /**
     * A custom session's own music volume, null for every other session.
     */
    public Integer getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getFade() {
        return fade;
    }

    public void setFade(int fade) {
        this.fade = fade;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public List<String> getAudio() {
        return audio;
    }

    public void setAudio(List<String> audio) {
        this.audio = audio;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Unlock getUnlock() {
        return unlock;
    }

    public void setUnlock(Unlock unlock) {
        this.unlock = unlock;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public boolean isPreviousCompleted() {
        return previousCompleted;
    }

    public void setPreviousCompleted(boolean previousCompleted) {
        this.previousCompleted = previousCompleted;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isDailyBehind() {
        return dailyBehind;
    }

    public void setDailyBehind(boolean dailyBehind) {
        this.dailyBehind = dailyBehind;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setIsCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * A full copy under another id, made through the parcel form.
     */
    public Session duplicate(int id) {
        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel, 0);
        // Writing leaves the position at the end; rewinding lets the constructor start from the
        // first field.
        parcel.setDataPosition(0);
        // Reading rebuilds musics, audio and any Unlock as new objects, so changing the copy does
        // not touch this session.
        Session copy = new Session(parcel);
        // The parcel goes back to the pool only after the copy has finished reading from it.
        parcel.recycle();
        // Set last, so the copy matches this session in every field but id.
        copy.id = id;
        return copy;
    }

    @Override
    public int compareTo(Session session) {
        // Orders by id only, the same way Pack and Master compare their keys.
        return Integer.compare(id, session.id);
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Session(Parcel in) {
        id = in.readInt();
        sessionNumber = in.readString();
        time = in.readString();
        description = in.readString();
        statusColorCode = in.readString();
        statusColor = in.readString();
        endSession = (EndSession) in.readValue(EndSession.class.getClassLoader());
        lock = in.readString();
        music = in.readString();
        musics = in.createStringArrayList();
        // Gives back null when volume was never set, so getVolume's null survives the round trip.
        volume = (Integer) in.readValue(Integer.class.getClassLoader());
        fade = in.readInt();
        file = in.readString();
        audio = in.createStringArrayList();
        date = (Date) in.readValue(Date.class.getClassLoader());
        // The unlock is a Room entity, so its three fields travel behind a presence byte.
        if (in.readByte() != 0) {
            unlock = new Unlock();
            unlock.setId(in.readLong());
            unlock.setType(in.readString());
            unlock.setOpen(in.readByte() != 0);
        }
        purchased = in.readByte() != 0;
        completed = in.readByte() != 0;
        completeCount = in.readInt();
        previousCompleted = in.readByte() != 0;
        current = in.readByte() != 0;
        dailyBehind = in.readByte() != 0;
        last = in.readByte() != 0;
        custom = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, since Pack and Daily
        // nest this layout through writeTypedList.
        dest.writeInt(id);
        dest.writeString(sessionNumber);
        dest.writeString(time);
        dest.writeString(description);
        dest.writeString(statusColorCode);
        dest.writeString(statusColor);
        dest.writeValue(endSession);
        dest.writeString(lock);
        dest.writeString(music);
        dest.writeStringList(musics);
        dest.writeValue(volume);
        dest.writeInt(fade);
        dest.writeString(file);
        dest.writeStringList(audio);
        dest.writeValue(date);
        // The byte is written even for a null unlock, so the reader knows whether the three values
        // follow.
        dest.writeByte((byte) (unlock != null ? 1 : 0));
        if (unlock != null) {
            dest.writeLong(unlock.getId());
            dest.writeString(unlock.getType());
            dest.writeByte((byte) (unlock.isOpen() ? 1 : 0));
        }
        dest.writeByte((byte) (purchased ? 1 : 0));
        dest.writeByte((byte) (completed ? 1 : 0));
        dest.writeInt(completeCount);
        dest.writeByte((byte) (previousCompleted ? 1 : 0));
        dest.writeByte((byte) (current ? 1 : 0));
        dest.writeByte((byte) (dailyBehind ? 1 : 0));
        dest.writeByte((byte) (last ? 1 : 0));
        dest.writeByte((byte) (custom ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };
}
