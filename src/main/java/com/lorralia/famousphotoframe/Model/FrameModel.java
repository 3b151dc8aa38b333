/*
 * Pairs a thumbnail drawable id with the drawable id it selects; both are fixed at construction
 * and only read afterwards.
 */
package com.lorralia.famousphotoframe.Model;

/** One item of a strip or grid: the thumbnail drawable and the drawable it stands for. */
public class FrameModel {
    private final int thumb;
    private final int frmId;

    public FrameModel(int thumb, int frmId) {
        this.thumb = thumb;
        this.frmId = frmId;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrmId() {
        return frmId;
    }
}
