package com.google.android.exoplayer2.source.dash;

import b5.i_2;

import java.util.List;

import o5.e_2;

import q5.d0_2;
import q5.h0_2;

import x3.l0_2;

/** A {@link i_2} for DASH. */
public interface a_2 extends i_2 {

  /** Factory for creating {@link a_2} instances. */
  interface a_3 {
    /**
     * Creates a new {@link a_2}.
     *
     * @return The created {@link a_2}.
     */
    a_2 a(
        d0_2 manifestLoaderErrorThrower,
        d5.b_2 manifest,
        int periodIndex,
        int[] adaptationSetIndices,
        e_2 trackSelection,
        int trackType,
        long elapsedRealTimeOffsetMs,
        boolean enableEventMessageTrack,
        List<l0_2> closedCaptionFormats,
        d_2.c_2 playerEmsgCallback,
        h0_2 transferListener);
  }

  /**
   * Updates the {@link e_2}.
   *
   * @param trackSelection The new {@link e_2}.
   */
  void j(e_2 trackSelection);

  /** Updates the manifest. */
  void c(d5.b_2 newManifest, int periodIndex);
}
