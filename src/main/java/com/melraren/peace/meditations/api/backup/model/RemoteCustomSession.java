/*
 * A Firebase model for a user-built custom session, with every field bound to an upper-case key
 * through paired getters and setters. The sections list holds RemoteCustomSection values, which
 * are compared by their own value equality. The id, the music ids and the music level stay raw
 * strings as stored, so the level can hold text such as "undefined".
 */
package com.melraren.peace.meditations.api.backup.model;

import com.google.firebase.database.PropertyName;

import java.util.List;
import java.util.Objects;

/**
 * Remote custom session
 *
 * {
 * "ID":"17",
 * "NAME": "test",
 * "MUSICS": [ "11" ],
 * "MUSIC_LEVEL": "undefined"
 * "SECTIONS": [
 * {
 * "TYPE": "spoken",
 * "TIME": "5"
 * }]
 * }
 */
public class RemoteCustomSession {

    private String id;
    private String name;
    /**
     * Stored under "D-NAME"; it takes no part in equals, hashCode or toString.
     */
    private String deletedName;
    private List<String> musics;
    private String musicLevel;
    private List<RemoteCustomSection> sections;

    @PropertyName("ID")
    public void setId(String id) {
        this.id = id;
    }

    @PropertyName("ID")
    public String getId() {
        return id;
    }

    @PropertyName("NAME")
    public void setName(String name) {
        this.name = name;
    }

    @PropertyName("NAME")
    public String getName() {
        return name;
    }

    @PropertyName("D-NAME")
    public void setDeletedName(String deletedName) {
        this.deletedName = deletedName;
    }

    @PropertyName("D-NAME")
    public String getDeletedName() {
        return deletedName;
    }

    @PropertyName("MUSICS")
    public void setMusics(List<String> musics) {
        this.musics = musics;
    }

    @PropertyName("MUSICS")
    public List<String> getMusics() {
        return musics;
    }

    @PropertyName("MUSIC_LEVEL")
    public void setMusicLevel(String musicLevel) {
        this.musicLevel = musicLevel;
    }

    @PropertyName("MUSIC_LEVEL")
    public String getMusicLevel() {
        return musicLevel;
    }

    @PropertyName("SECTIONS")
    public void setSections(List<RemoteCustomSection> sections) {
        this.sections = sections;
    }

    @PropertyName("SECTIONS")
    public List<RemoteCustomSection> getSections() {
        return sections;
    }

    /**
     * deepEquals behaves like equals for List values, and sections are compared element by
     * element. deletedName is ignored, so two sessions differing only in it are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        RemoteCustomSession that = (RemoteCustomSession) o;
        return Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.deepEquals(musics, that.musics) && Objects.equals(musicLevel, that.musicLevel)
                && Objects.equals(sections, that.sections);
    }

    /**
     * Sections are left out of the hash. This stays consistent with equals because equal sessions
     * still share id, name, musics and musicLevel, but sessions that differ only in sections will
     * collide.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, name, musics, musicLevel);
    }

    /**
     * Leaves out deletedName and sections, so two sessions that print the same may still be
     * unequal.
     */
    @Override
    public String toString() {
        return "RemoteCustomSession{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", musics=" + musics +
                ", musicLevel='" + musicLevel + '\'' +
                '}';
    }

}
