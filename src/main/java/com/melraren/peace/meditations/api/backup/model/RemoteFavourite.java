/*
 * A Firebase model holding a single favourite entry as the raw string stored under key "S". The
 * string is kept whole and never parsed here, and equality compares it null-safely.
 */
package com.melraren.peace.meditations.api.backup.model;

import com.google.firebase.database.PropertyName;

import java.util.Objects;

/**
 * Remote favourite
 *
 * { "S": "0_{1432;2303;2528;3882;477}" }
 */
public class RemoteFavourite {

    /**
     * The full "S" value is kept unsplit, so whatever reads it must parse it itself.
     */
    private String metadata;

    @PropertyName("S")
    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @PropertyName("S")
    public String getMetadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoteFavourite that = (RemoteFavourite) o;
        return Objects.equals(metadata, that.metadata);
    }

    @Override
    public int hashCode() {
        return Objects.hash(metadata);
    }

    @Override
    public String toString() {
        // The closing quote after metadata is not printed; only the brace follows the value.
        return "RemoteFavourite{ metadata='" + metadata + "}";
    }

}
