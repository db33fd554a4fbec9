/*
 * Holds a theme's title entries, each with text, font, bounds, type, timing and a list of
 * animation segments, and turns them into one editor group. buildMGroup walks getTitles(), makes
 * one SEO per title at the title's size, places it on the timeline from its begin for its
 * duration, and picks fade or move clip rectangles by testing isPanBetween first, then hasMotion.
 * AnimationParam is one endpoint of a segment and converts itself to a Rect; AnimationsInfo pairs
 * a start and an end endpoint with timing. The titles list is created lazily, so addTitle and
 * buildMGroup work before anything has assigned it.
 */
package app.titles;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

public class ThemeTitles {
    public ArrayList<TitleInfo> titles;

    /**
     * Lowered by addTitle to the smallest begin seen, using Math.min against its current value.
     */
    public int beginTime;
    public int duration;

    public static class TitleInfo {
        public String title;
        public String fontName;
        public int fontSize;
        public List<AnimationsInfo> animations;
        public String type;
        public int width;
        public int height;
        public int x;
        public int y;
        public int begin;
        public int duration;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public static int getDuration(TitleInfo info) {
            return info.duration;
        }

        public static int getBegin(TitleInfo info) {

            return info.begin;
        }

        public void setBegin(int begin) {

            this.begin = begin;
        }

        /**
         * When isCenter is set, x and y are read as the centre and shifted by half the size with
         * integer division, e.g. x=100 and width=41 gives x=80.
         */
        public void setBounds(int x, int y, int width, int height,
                              boolean isCenter) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            if (isCenter)// 从中心点计算
            {
                this.x -= this.width / 2;
                this.y -= this.height / 2;
            }
        }

        public void setTitle(String title) {
            this.title = title;

        }

        public String getTitle() {
            return this.title;
        }

        public void setFont(String fontName, int fontSize) {
            this.fontName = fontName;
            this.fontSize = fontSize;
        }

        public void setAnimations(List<AnimationsInfo> animations) {

            this.animations = animations;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<AnimationsInfo> getAnimations() {
            return animations;
        }

        public String getType() {
            return this.type;
        }

        /**
         * 是否正好三段动画，均静止于同一位置，并依次淡入、淡出
         */
        public boolean isPanBetween() {
            // A null list or one with fewer than three segments returns false early; haveThree
            // then rejects lists longer than three.
            if (null == getAnimations() || getAnimations().size() < 3)
                return false;

            boolean haveThree = getAnimations().size() == 3;
            boolean allStationary = haveThree
                    && getAnimations().get(0).isStationary()
                    && getAnimations().get(1).isStationary()
                    && getAnimations().get(2).isStationary();
            // Each segment is compared to segment 0 only, which is enough because matches is plain
            // field equality. It checks x, y, width and height, not alpha or speed.
            boolean allStationaryStart = allStationary
                    && getAnimations().get(0)
                    .getStart()
                    .matches(
                            getAnimations().get(1).getStart())
                    && getAnimations().get(0)
                    .getStart()
                    .matches(
                            getAnimations().get(2).getStart())
                    && true;

            // alpha is an int, so the fades must be exactly 0 and 1. The middle segment's alpha is
            // not checked.
            return haveThree
                    && allStationaryStart
                    && (getAnimations().get(0).getStart().alpha == 0)
                    && (getAnimations().get(0).getEnd().alpha == 1)
                    && (getAnimations().get(2).getStart().alpha == 1)
                    && (getAnimations().get(2).getEnd().alpha == 0)
                    && true;
        }

        /**
         * Only the first segment decides motion; a stationary first segment followed by moving
         * ones returns false.
         */
        public boolean hasMotion() {
            if (null == getAnimations() || getAnimations().size() < 1)
                return false;
            return !getAnimations().get(0).isStationary();
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getFontSize() {
            return fontSize;
        }

        @Override
        public String toString() {
            return String
                    .format(
                            "TitleInfo title:\"%s\"(%s,%d),[%d,%d,%d,%d],anim%s",
                            title, fontName, fontSize, x, y, width, height,
                            getAnimations());
        }
    }

    public static class AnimationParam {
        public int x;
        public int y;
        public int width;
        public int height;
        public int alpha;
        public int speed;

        /**
         * Reused by every getRect call, so the Rect returned earlier is overwritten by the next
         * call on the same param.
         */
        public Rect bounds = new Rect();

        public Rect getRect(boolean isAnimated) {
            computeRect(isAnimated, bounds);
            return bounds;
        }

        public boolean matches(AnimationParam param) {

            return x == param.x && y == param.y && width == param.width
                    && height == param.height;
        }

        /**
         * Used only by the animated branch of computeRect, as an alternative size for centring.
         */
        public int clipWidth;
        public int clipHeight;

        /**
         * Animated mode treats x and y as the centre. It first centres width and height, then uses
         * the clip-size position for top or left when that position is at least TrackSelection's
         * minimum. Right and bottom always add width and height. For example, x=100, width=40 and
         * clipWidth=60 give left 80, then 70 if 70 is at least minLeft, so right becomes 110.
         * Non-animated mode treats x and y as the top-left corner.
         */
        public void computeRect(boolean isAnimated, Rect r) {
            if (isAnimated) {
                r.left = x - width / 2;
                r.top = y - height / 2;

                int tLeft = x - clipWidth / 2;
                int tTop = y - clipHeight / 2;
                if(tTop >= TrackSelection.minTop){
                    r.top = tTop;
                }

                if(tLeft >= TrackSelection.minLeft){
                    r.left = tLeft;
                }
                r.right = r.left + width;
                r.bottom = r.top + height;
            } else {
                r.set(x, y, x + width, y + height);
            }
        }

        @Override
        public String toString() {
            return String
                    .format("AnimationParam [%d,%d,%d,%d],[a:%d,s:%d]", x, y,
                            width, height, alpha, speed);
        }
    }

    public static class AnimationsInfo {
        public AnimationParam start;
        public AnimationParam end;
        public int begin;
        public int duration;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setStart(AnimationParam start) {
            this.start = start;
        }

        public void setEnd(AnimationParam end) {
            this.end = end;
        }

        public AnimationParam getStart() {
            return this.start;
        }

        /**
         * Writes the size into both endpoint objects in place and skips an endpoint that is null.
         */
        public void setSize(int w, int h) {
            if (null != getStart()) {
                getStart().width = w;
                getStart().height = h;
            }
            if (null != getEnd()) {
                getEnd().width = w;
                getEnd().height = h;
            }
        }

        public int getDuration() {
            return this.duration;
        }

        /**
         * 当前位置/大小是否未发生改变。
         * @return true 起止位置和大小相同
         */
        public boolean isStationary() {
            // Both start and end must be set, or this dereferences null.
            return start.matches(end);
        }

        public AnimationParam getEnd() {
            return this.end;
        }

        public void setBegin(int begin) {
            this.begin = begin;
        }

        @Override
        public String toString() {
            return String.format("AnimationsInfo [b:%d,d:%d],start:%s,end:%s",
                    begin, duration, start, end);
        }
    }

    /**
     * Starts at 1 unless setLayer changes it.
     */
    public int layer = 1;

    /**
     * Creates the list on first access, so callers never get null.
     */
    public final List<TitleInfo> getTitles() {
        if (null == titles) {
            titles = new ArrayList<ThemeTitles.TitleInfo>();

        }

        return titles;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * 将所有标题组合成MGroup。
     */
    public M buildMGroup() {
        ArrayList<VisualM> mArray = new ArrayList<VisualM>();
        for (TitleInfo info : getTitles()) {
            // SEO is built with the title's type and size, and its total length is the title's
            // duration.
            SEO seo = new SEO(info.getType(), info.getWidth(), info.getHeight());
            seo.setTotalLength(ThemeTitles.TitleInfo.getDuration(info));
            seo.setFitMode(true);
            if (null != info.getAnimations()) {
                // Pan case: the fade-in and fade-out lengths come from the first and third
                // segments. The clip rectangles come from the first segment's start and end, which
                // isPanBetween has already shown to share position and size.
                if (info.isPanBetween()) {
                    seo.setFade(info.getAnimations().get(0).getDuration(), info.getAnimations().get(2).getDuration());
                    seo.setClipRects2(info.getAnimations().get(0).getStart().getRect(true),
                            info.getAnimations().get(0).getEnd().getRect(true));

                    // The second clip pair covers the whole title, from (0,0) to width×height.
                    seo.setClipRects(new Rect(0, 0, info.getWidth(), info.getHeight()), null);
                } else if (info.hasMotion()) {
                    seo.setAnimationType(VisualM.AnimationType2.MOVE);
                    seo.setClipRects2(info.getAnimations().get(0).getStart().getRect(true),
                            info.getAnimations().get(0).getEnd().getRect(true));

                    seo.setClipRects(new Rect(0, 0, info.getWidth(), info.getHeight()), null);
                }
            }

            // The timeline runs from begin to begin plus duration, e.g. begin 2000 and duration
            // 3000 give 2000 to 5000. A title with no animations still gets this timeline.
            seo.setTimeline(ThemeTitles.TitleInfo.getBegin(info), ThemeTitles.TitleInfo.getBegin(info) + ThemeTitles.TitleInfo.getDuration(info));

            mArray.add(seo);
        }

        return new MGroup(mArray);
    }

    public void addTitle(TitleInfo info) {
        // Updates beginTime before adding, so any later call sees it already lowered.
        this.beginTime = Math.min(beginTime, TitleInfo.getBegin(info));
        getTitles().add(info);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLayer() {

        return this.layer;
    }

    @Override
    public String toString() {
        return "ThemeTitlesInfo [begintime=" + beginTime + ", duration="
                + duration + "]";
    }

    public void setLayer(int layer) {

        this.layer = layer;
    }

}
