/*
 * Converts a JSON list of point animations into animation objects laid end to end on a timeline,
 * each filled with its source's show points.
 */
package app.animation;

import app.stringresolver.StringDecoder;
import com.google.gson.reflect.TypeToken;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

import net.dalrivio.publik.gson.Gson;

public class AnimationParser {
    public String animationJson = StringDecoder.decode("", "");;

    public List<AnimationObject> parseAnimations(){
        List<PointAnimation> animations=(List<PointAnimation>) Gson.getSharedGson().getGson().fromJson(animationJson,new TypeToken<List<PointAnimation>>(){}.getType());
        List<AnimationObject> animationObjects=null;
        // When parsing yields null or no entries, the method returns null rather than an empty
        // list.
        if(animations!=null&&animations.size()>0){
            animationObjects=new ArrayList<>();
            float atTime=0;
            for (PointAnimation pointAnimation:animations){
                AnimationObject animationObject=new AnimationObject();
                // each animation starts where the previous ones' progress ends
                animationObject.setAtTime(atTime);
                // For example, progresses 2 and 3 give start times 0 and 2.
                atTime+=pointAnimation.getProgress();
                pointAnimation.applyShowPoints(animationObject);
                animationObjects.add(animationObject);
            }
        }
        return animationObjects;
    }
}
