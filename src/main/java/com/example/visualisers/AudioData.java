/*
 * Wraps raw audio bytes for the AudioData overload of onRender.
 */
package com.example.visualisers;

public class AudioData {

    public byte[] bytes;

    public AudioData(byte[] bytes) {
        this.bytes = bytes;
    }
}
