package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.source.chunk.ChunkSource;

import java.util.List;

import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import com.google.android.exoplayer2.upstream.LoaderErrorThrower;
import com.google.android.exoplayer2.upstream.TransferListener;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;

/** A {@link ChunkSource} for DASH. */
public interface ChunkSourceForDash extends ChunkSource {

  /** Factory for creating {@link ChunkSourceForDash} instances. */
  interface Factory {
    /**
     * Creates a new {@link ChunkSourceForDash}.
     *
     * @return The created {@link ChunkSourceForDash}.
     */
    ChunkSourceForDash createDashChunkSource(
        LoaderErrorThrower manifestLoaderErrorThrower,
        DashManifest manifest,
        int periodIndex,
        int[] adaptationSetIndices,
        ExoTrackSelection trackSelection,
        int trackType,
        long elapsedRealTimeOffsetMs,
        boolean enableEventMessageTrack,
        List<Format> closedCaptionFormats,
        PlayerEmsgHandler.PlayerTrackEmsgHandler playerEmsgCallback,
        TransferListener transferListener);
  }

  /**
   * Updates the {@link ExoTrackSelection}.
   *
   * @param trackSelection The new {@link ExoTrackSelection}.
   */
  void updateTrackSelection(ExoTrackSelection trackSelection);

  /** Updates the manifest. */
  void updateManifest(DashManifest newManifest, int periodIndex);
}
