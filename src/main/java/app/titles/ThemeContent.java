/*
 * Holds one theme's assets and timing and turns them into a single flat list of M objects for the
 * editor. toMediaObjects walks videos, titles, title clips, effects and music in that fixed order
 * and appends each non-null result, so every later kind follows the earlier ones in the list.
 * Effects, clips and music receive this object back so they can read startOffset and trackDuration
 * while they build. The list getters create an empty list on first call, so callers that add
 * through them never meet null, and getIcon caches a path derived from the folder that setFolder
 * clears.
 */
package app.titles;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.M;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeContent {
    public String label;
    public String folder;
    public ArrayList<ThemeVideoInfo> videos;// 视频和图片封面
    public ArrayList<ThemeTitles> titles;// 主题片头片尾字幕信息
    public ArrayList<ThemeEffectInfo> effects;// 主体特效
    /**
     * Effects set up in reverse, or from a start frame, use the negation of this value as their
     * timeline end.
     */
    public int startOffset = 0;
    /**
     * Frame-sequence effects start no earlier than this value, taking the larger of it and their
     * own begin time.
     */
    public int trackDuration = 0;
    public long duration;
    public String name;
    public int frameRate = 30;// fps

    public ArrayList<ThemeMusicInfo> musics;
    public ArrayList<TitleClip> groups;
    public ArrayList<String> tags;
    public String iconPath;

    public List<ThemeEffectInfo> getEffects() {
        if (effects == null)
            effects = new ArrayList<>();
        return effects;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setTrackDuration(int trackDuration) {
        this.trackDuration = trackDuration;
    }

    /**
     * isCompose picks the compose variant for effects, and musicMute or musicVolume set the level
     * of each audio result. The local list shadows the groups field, which the clip step reaches
     * through this.groups.
     */
    public ArrayList<M> toMediaObjects(boolean isCompose, boolean musicMute, int musicVolume) {
        ArrayList<M> groups = new ArrayList<>();
        if (videos != null) {
            // Shifted videos get descending negative sort weights in list order: with three of
            // them the first gets -3, the next -2 and the last -1.
            int zOrderVideo = 0;
            for (ThemeVideoInfo itemVideo : videos) {
                if (itemVideo.isShiftOthers())
                    zOrderVideo++;
            }
            for (ThemeVideoInfo video : videos) {
                M objGroup = video.toMediaObject();
                if (objGroup != null) {
                    if (video.isShiftOthers()) {
                        objGroup.setSortWeight(-zOrderVideo);
                        zOrderVideo--;
                    }
                    // A muted video is still built, but it is left out of the result.
                    if (!video.isMuted())
                        groups.add(objGroup);
                }
            }
        }

        if (titles != null) {
            // Only layer 0 titles get weights, counted the same way as shifted videos.
            int zOrderTitle = 0;
            for (ThemeTitles itemTitle : titles) {
                if (itemTitle.getLayer() == 0)
                    zOrderTitle++;
            }
            for (ThemeTitles title : titles) {
                M objGroup = title.buildMGroup();
                if (objGroup != null) {
                    if (title.getLayer() == 0) {
                        objGroup.setSortWeight(-zOrderTitle);
                        zOrderTitle--;
                    }
                    groups.add(objGroup);
                }
            }
        }

        if (this.groups != null && this.groups.size() > 0) {
            for (TitleClip groupClip : this.groups) {
                List<M> objs = groupClip.createMoveEffects(this);
                if (objs != null) {
                    groups.addAll(objs);
                }
            }
        }

        if (effects != null) {
            M objGroup = null;
            for (ThemeEffectInfo filter : effects) {
                // Effects whose type is buildin, in any letter case, produce no object here.
                if ("buildin".equalsIgnoreCase(filter.getFilterType()))
                    continue;
                if (isCompose)
                    objGroup = filter.toMediaObjectForCompose(this);
                else
                    objGroup = filter.toMediaObject(this);
                if (objGroup != null) {
                    groups.add(objGroup);
                }
            }
        }
        // music
        if (musics != null && musics.size() > 0) {
            for (ThemeMusicInfo itemMusic : musics) {
                M objGroup = itemMusic.toMediaObject(this);
                if (objGroup != null) {
                    // This replaces the fixed level of 50 that ThemeMusicInfo.toMediaObject sets;
                    // a mute gives 0.
                    if (objGroup instanceof AudioObject) {
                        ((AudioObject) objGroup).setFactor(musicMute ? 0 : musicVolume);
                    }
                    groups.add(objGroup);
                }
            }
        }
        return groups;
    }

    public String getFolder() {
        return folder;
    }

    public String getLabel() {
        return label;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<ThemeMusicInfo> getMusics() {
        if (musics == null)
            musics = new ArrayList<ThemeMusicInfo>();
        return musics;
    }

    public String getName() {
        return name;
    }

    public List<ThemeTitles> getTitles() {
        if (titles == null)
            titles = new ArrayList<ThemeTitles>();
        return titles;
    }

    public String getIcon() {
        // With a null folder the File constructor uses just the child name, so the path resolves
        // against the working directory.
        if (iconPath == null) {
            iconPath = new File(getFolder(), "icon.png").getAbsolutePath();
        }
        return iconPath;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<ThemeVideoInfo> getVideos() {
        if (videos == null)
            videos = new ArrayList<ThemeVideoInfo>();
        return videos;
    }

    public void setFolder(String folder) {
        this.folder = folder;
        // Clearing the cache makes the next getIcon rebuild the path from the new folder.
        iconPath = null;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getTrackDuration() {
        return trackDuration;
    }

    public List<TitleClip> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }
}
