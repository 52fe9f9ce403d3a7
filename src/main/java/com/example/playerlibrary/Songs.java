/*
 * Holds one song's title, duration as text and as a Long, album, artist, art Uri, id and folder,
 * all set once in the constructor and only read afterwards. SongNameComparator orders songs by
 * title, as used when sorting a folder's songs.
 */
package com.example.playerlibrary;

import android.net.Uri;

import java.util.Comparator;

public class Songs {

    private String Album, songName, SongDuration, SongArtists;
    private Uri artUriPath;
    private Long Song_id, durLong;
    private String Folder;

    /**
     * The parameter order differs from the field order; Folder_Frag passes title, duration text,
     * album, artist, art Uri, id, folder and then duration as a Long.
     */
    public Songs(String SongName, String SongDur, String Album, String SongArtist, Uri artUri, Long Song_id, String Folder, Long durLong) {
        this.songName = SongName;
        this.SongDuration = SongDur;
        this.Album = Album;
        this.SongArtists = SongArtist;
        this.artUriPath = artUri;
        this.Song_id = Song_id;
        this.Folder = Folder;
        this.durLong = durLong;
    }

    public String getSong() {
        return songName;
    }

    public String getSongDur() {
        return SongDuration;
    }

    public Long getSongDurLong() {
        return durLong;
    }

    public String getSongArtist() {
        return SongArtists;
    }

    public Uri getSongArtUri() {
        return artUriPath;
    }

    public String getAlbum() {
        return Album;
    }

    public Long getSongId() {
        return Song_id;
    }

    public String getFolder() {
        return Folder;
    }

    /**
     * Compares uppercased titles, so "apple" and "Apple" rank as equal and "banana" sorts after
     * "Apple"; the order is ascending by String.compareTo on the uppercased text.
     */
    public static Comparator<Songs> SongNameComparator
            = new Comparator<Songs>() {

        public int compare(Songs s1, Songs s2) {

            String songName1 = s1.getSong().toUpperCase();
            String songName2 = s2.getSong().toUpperCase();

            //ascending order
            return songName1.compareTo(songName2);
        }
    };
}
