/*
 * Wraps FFT bytes, read by BarGraphRenderer as real and imaginary pairs.
 */
package com.example.visualisers;

public class FFTData {

    public byte[] bytes;

    public FFTData(byte[] bytes) {
        this.bytes = bytes;
    }
}
