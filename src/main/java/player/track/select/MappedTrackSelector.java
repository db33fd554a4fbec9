/*
 * Distributes incoming track groups among renderers and builds a per-renderer selection result.
 * selectTracks gives each group to the renderer that findBestRenderer picks, or to an extra slot
 * when no renderer supports it. It then has the subclass's selectRendererTracks choose tracks,
 * clears the choice for disabled renderers and applies overrides. Last, it builds a
 * MappedTrackInfo and one RendererConfiguration per renderer, and configureTunneling may replace
 * two of these. The shared state trackOverrides, rendererDisabled and tunnelingAudioSessionId is
 * read on every call, while mappedTrackInfo changes only through setInfo.
 */
package player.track.select;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import playback.Renderer;
import playback.RendererConfiguration;

import java.util.Arrays;
import java.util.Map;

import media.Format;
import media.TrackGroup;
import net.exoplayer2.ExoPlaybackException;

public abstract class MappedTrackSelector extends ImageAssetDelegate {
  /**
   * Keyed by renderer index, then by that renderer's TrackGroup as built in selectTracks; it is
   * consulted only for renderers that are not disabled.
   */
  public final SparseArray<Map<TrackGroup, SelectionOverride>> trackOverrides;
  /**
   * A missing index reads as false, so every renderer is enabled by default.
   */
  public final SparseBooleanArray rendererDisabled;

  /**
   * selectTracks does not store its result here; only setInfo assigns this field.
   */
  public MappedTrackInfo mappedTrackInfo;
  /**
   * The value 0 makes configureTunneling return without changing anything.
   */
  public int tunnelingAudioSessionId;

  public static final class MappedTrackInfo {
    public final int rendererCount;
    public final TrackGroup[] trackGroups;
    public final int[][][] trackGroupSupport;
    public final int[] rendererTrackTypes;
    public final TrackGroup unmappedTrackGroups;
    public final int[] unmappedTrackGroupIndices;

    /**
     * rendererCount comes from trackGroups.length. selectTracks passes the renderer capabilities
     * array as unmappedTrackGroupIndices.
     */
    public MappedTrackInfo(
        int[] rendererTrackTypes,
        TrackGroup[] trackGroups,
        int[] unmappedTrackGroupIndices,
        int[][][] trackGroupSupport,
        TrackGroup unmappedTrackGroups) {
      this.rendererTrackTypes = rendererTrackTypes;
      this.trackGroups = trackGroups;
      this.trackGroupSupport = trackGroupSupport;
      this.unmappedTrackGroupIndices = unmappedTrackGroupIndices;
      this.unmappedTrackGroups = unmappedTrackGroups;
      this.rendererCount = trackGroups.length;
    }
  }

  public static final class SelectionOverride {
    public TrackSelection.Factory selection;
    public int[] supportFlags;
    public int trackGroupIndex;

    /**
     * Requires selection to be set; the factory receives the format at trackGroupIndex and
     * supportFlags.
     */
    public TrackSelection getSelection(TrackGroup trackGroups) {
      return selection.createTrackSelection(trackGroups.getFormat(trackGroupIndex), supportFlags);
    }
  }

  public MappedTrackSelector() {
    trackOverrides = new SparseArray<>();
    rendererDisabled = new SparseBooleanArray();
    tunnelingAudioSessionId = 0;
  }

  @Override
  public final void setInfo(Object info) {
    mappedTrackInfo = (MappedTrackInfo) info;
  }

  public abstract TrackSelection[] selectRendererTracks(
      Renderer[] renderers, TrackGroup[] groups, int[][][] supports) throws ExoPlaybackException;

  /**
   * Produces one entry per renderer, in renderer order.
   */
  public static int[] getRendererCapabilities(Renderer[] renderers) throws ExoPlaybackException {
    int[] rendererCapabilities = new int[renderers.length];
    for (int i = 0; i < renderers.length; i++) {
      rendererCapabilities[i] = renderers[i].getCapabilities();
    }
    return rendererCapabilities;
  }

  /**
   * Looks for exactly one qualifying renderer of type 1, which fills the audio index, and one of
   * type 2, which fills the video index; a qualifying renderer must have a selection that passes
   * isAdaptiveSelection. A second qualifying renderer of either type aborts the scan. For example,
   * with types [2, 1, 3] and the first two qualifying, the video index is 0 and the audio index is
   * 1.
   */
  public static void configureTunneling(
      Renderer[] renderers, TrackGroup[] tracks, int[][][] formatSupports,
      RendererConfiguration[] rendererConfigurations, TrackSelection[] selections,
      int tunnelingAudioSessionId) {
    if (tunnelingAudioSessionId == 0) {
      return;
    }
    boolean enableTunneling = true;
    int tunnelingVideoRendererIndex = -1;
    int tunnelingAudioRendererIndex = -1;
    for (int i = 0; i < renderers.length; i++) {
      int trackType = renderers[i].getTrackType();
      TrackSelection selection = selections[i];
      if ((trackType == 1 || trackType == 2)
          && selection != null) {
        if (isAdaptiveSelection(formatSupports[i], tracks[i], selection)) {
          if (trackType == 1) {
            if (tunnelingAudioRendererIndex != -1) {
              enableTunneling = false;
              break;
            } else {
              tunnelingAudioRendererIndex = i;
            }
          } else {
            if (tunnelingVideoRendererIndex != -1) {
              enableTunneling = false;
              break;
            } else {
              tunnelingVideoRendererIndex = i;
            }
          }
        }
      }
    }
    // Tunneling also needs both indices to have been found.
    enableTunneling &= tunnelingAudioRendererIndex != -1 && tunnelingVideoRendererIndex != -1;
    if (enableTunneling) {
      // The same new configuration object is stored in both slots.
      rendererConfigurations[tunnelingAudioRendererIndex] =
          rendererConfigurations[tunnelingVideoRendererIndex] =
              new RendererConfiguration(tunnelingAudioSessionId);
    }
  }

  /**
   * The selection's group index selects the row of format supports. An empty selection passes,
   * because the loop never runs.
   */
  public static boolean isAdaptiveSelection(int[][] formatSupports, TrackGroup groups,
      TrackSelection selection) {
    if (selection == null) {
      return false;
    }
    int index = groups.indexOf(selection.getTrackGroup());
    // every selected track needs the 0x10 support bit
    for (int i = 0; i < selection.length(); i++) {
      // A support value of 0x13 passes, since masking gives 16; 0x03 fails, since masking gives 0.
      if ((formatSupports[index][selection.getIndexInTrackGroup(i)]
          & 0x10) != 16) {
        return false;
      }
    }
    return true;
  }

  /**
   * Only the low two bits of each support value count. The first renderer reaching 3 wins at once;
   * otherwise the strict greater-than keeps the earliest renderer with the highest value. For
   * example, values 1 for renderer 0 and 2 for renderer 1 return 1.
   */
  public static int findBestRenderer(Renderer[] renderers, Format tracks)
      throws ExoPlaybackException {
    // renderers.length is returned when no renderer supports any track
    int bestRendererIndex = renderers.length;
    int bestTrackSupport = 0;

    for (int rendererIndex = 0; rendererIndex < renderers.length; rendererIndex++) {
      Renderer renderer = renderers[rendererIndex];
      for (int i = 0; i < tracks.length; i++) {
        int trackSupport = renderer.supportsFormat(tracks.get(i)) & 3;
        if (trackSupport > bestTrackSupport) {
          if (trackSupport == 3) {
            return rendererIndex;
          }
          bestRendererIndex = rendererIndex;
          bestTrackSupport = trackSupport;
        }
      }
    }
    return bestRendererIndex;
  }

  /**
   * Unlike findBestRenderer, this keeps the full support values without masking.
   */
  public static int[] getTrackSupport(Renderer renderer, Format tracks)
      throws ExoPlaybackException {
    int[] tracksSupport = new int[tracks.length];
    for (int i = 0; i < tracks.length; i++) {
      tracksSupport[i] = renderer.supportsFormat(tracks.get(i));
    }
    return tracksSupport;
  }

  @Override
  public final TrackSelectorResult selectTracks(Renderer[] renderers, TrackGroup groups)
      throws ExoPlaybackException {
    // The extra slot at index renderers.length collects groups that no renderer supports.
    int[] rendererTrackGroupCounts = new int[renderers.length + 1];
    Format[][] rendererTrackGroups = new Format[renderers.length + 1][];
    int[][][] rendererFormatSupports = new int[renderers.length + 1][][];
    for (int i = 0; i < rendererTrackGroups.length; i++) {
      // Each row is sized for all groups, in case every group goes to one renderer; the rows are
      // trimmed afterwards.
      rendererTrackGroups[i] = new Format[groups.length];
      rendererFormatSupports[i] = new int[groups.length][];
    }
    int[] mixedMimeTypeAdaptationSupport = getRendererCapabilities(renderers);
    for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
      Format group = groups.getFormat(groupIndex);
      int rendererIndex = findBestRenderer(renderers, group);
      // A group with no supporting renderer gets an all-zero support row of its own length.
      int[] rendererFormatSupport = rendererIndex == renderers.length ? new int[group.length]
          : getTrackSupport(renderers[rendererIndex], group);
      // The running count doubles as the next free slot in that renderer's row.
      int trackIndex = rendererTrackGroupCounts[rendererIndex];
      rendererTrackGroups[rendererIndex][trackIndex] = group;
      rendererFormatSupports[rendererIndex][trackIndex] = rendererFormatSupport;
      rendererTrackGroupCounts[rendererIndex]++;
    }
    TrackGroup[] rendererTrackGroupArrays = new TrackGroup[renderers.length];
    int[] rendererTrackTypes = new int[renderers.length];
    for (int i = 0; i < renderers.length; i++) {
      int rendererTrackGroupCount = rendererTrackGroupCounts[i];
      rendererTrackGroupArrays[i] =
          new TrackGroup(Arrays.copyOf(rendererTrackGroups[i], rendererTrackGroupCount));
      // Trimming leaves each renderer's support rows aligned one to one with its trimmed groups.
      rendererFormatSupports[i] = Arrays.copyOf(rendererFormatSupports[i], rendererTrackGroupCount);
      rendererTrackTypes[i] = renderers[i].getTrackType();
    }
    int unassociatedTrackGroupCount = rendererTrackGroupCounts[renderers.length];
    TrackGroup unassociatedTrackGroupArray =
        new TrackGroup(Arrays.copyOf(rendererTrackGroups[renderers.length],
            unassociatedTrackGroupCount));
    // The subclass sees only the groups mapped to each renderer; the unsupported ones stay out.
    TrackSelection[] rendererTrackSelections = selectRendererTracks(renderers,
        rendererTrackGroupArrays, rendererFormatSupports);
    for (int i = 0; i < renderers.length; i++) {
      // A disabled renderer always ends with no selection, even if it has an override.
      if (rendererDisabled.get(i)) {
        rendererTrackSelections[i] = null;
      } else {
        TrackGroup rendererTrackGroup = rendererTrackGroupArrays[i];
        Map<TrackGroup, SelectionOverride> overrides = trackOverrides.get(i);
        // The lookup key is the TrackGroup built just above for this renderer.
        SelectionOverride override = overrides != null ? overrides.get(rendererTrackGroup) : null;
        // An override replaces whatever the subclass selected.
        if (override != null) {
          rendererTrackSelections[i] = override.getSelection(rendererTrackGroup);
        }
      }
    }
    MappedTrackInfo trackInfo =
        new MappedTrackInfo(rendererTrackTypes, rendererTrackGroupArrays,
            mixedMimeTypeAdaptationSupport, rendererFormatSupports, unassociatedTrackGroupArray);
    RendererConfiguration[] rendererConfigurations = new RendererConfiguration[renderers.length];
    for (int i = 0; i < renderers.length; i++) {
      // Renderers without a selection get a null configuration, so tunneling can only attach to
      // renderers that have one.
      rendererConfigurations[i] = rendererTrackSelections[i] != null
              ? RendererConfiguration.DEFAULT : null;
    }
    configureTunneling(renderers, rendererTrackGroupArrays, rendererFormatSupports,
        rendererConfigurations, rendererTrackSelections, tunnelingAudioSessionId);
    // The result carries the original groups, not the per-renderer arrays.
    return new TrackSelectorResult(groups, new TrackSelectionArray(rendererTrackSelections),
        trackInfo, rendererConfigurations);
  }

}
