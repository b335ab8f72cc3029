package com.dorsaren.sdk.playlists;

/** Key of a playlist or segment: its path on the local proxy, which is its path on the origin. */
public class Id {
    public final String path;

    public Id(String path) {
        this.path = path;
    }

    public static Id fromPath(String path) {
        return new Id(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Id && path.equals(((Id) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
