/*
 * Wraps an editor `Filter` in a fluent, serializable description of a custom or builtin video
 * filter. A non-empty builtin name leaves the wrapped `Filter` absent; otherwise the constructor
 * creates one through `EnhanceVideoEditor`. Shader, uniform, texture, script and timing calls are
 * forwarded to that `Filter`. `linkFilters` keeps the linked input and "other" wrappers for
 * `getInput`, `getOther` and `toString`, and hands their unwrapped `Filter`s to the leading and
 * trailing effect lists. `getTransition` and `getId` turn the builtin name or the wrapped filter's
 * id into a transition type or numeric id.
 */
package com.alvaza.models;

import android.renderscript.Matrix4f;
import android.text.TextUtils;

import com.alvaza.customFilter.TextureResource;
import com.alvaza.customFilter.UniformValue;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.Filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义滤镜数据
 */
public final class VisualCustomFilter implements Serializable {
    /**
     * A non-empty value marks a builtin filter; it drives `isBuiltin`, `getTransition` and
     * `getId`, and decides whether the constructor creates `internalFilter`. It may be null or
     * empty, which both mean custom.
     */
    private final String builtinName;
    /**
     * Fixed at construction. `getTransition` returns a real transition only when this is true. For
     * a custom filter, true also clears the texture names right after creation.
     */
    private final boolean byTransition;
    /**
     * Stays null for builtin instances, because only the constructor assigns it and only when the
     * builtin name is empty. For those instances every setter does nothing and every getter
     * returns null or 0. The custom branches of getTransition and getId use it
     * directly.
     */
    private Filter internalFilter;
    /**
     * Only written by `setVersion`, which also switches a feature on the wrapped filter for values
     * of 8 and above.
     */
    private int version;

    /**
     * Builds a custom, non-transition filter because the builtin name passed on is null.
     */
    public VisualCustomFilter() {
        this(false);
    }

    /**
     * Shared by both `setInput` and both `setOther` overloads; `isInput` picks leading effects and
     * `inputs`, or trailing effects and `others`. Every element is validated before any field
     * changes, so a self or null element throws and leaves the previous links in place. Only the
     * instance itself is rejected as an element.
     */
    private void linkFilters(List<VisualCustomFilter> filters, boolean clone, boolean isInput) {
        // Builtin instances return here silently, so `inputs` and `others` stay null and
        // `getInput` returns null even after `setInput`.
        if (null == internalFilter) {
            return;
        }
        if (null != filters) {
            // Holds the unwrapped filters in the same order as the wrappers, built fresh on each
            // call.
            List<Filter> ft2 = new ArrayList<>();
            for (VisualCustomFilter visualCustomFilter : filters) {
                if (visualCustomFilter == VisualCustomFilter.this) {
                    throw new IllegalArgumentException("Can`t add self,illeagal....");
                } else if (null == visualCustomFilter) {
                    throw new NullPointerException("Can`t add null,illeagal....");
                }
                // A builtin element contributes null here, because it has no wrapped `Filter`.
                ft2.add(visualCustomFilter.getFilterInternl());
            }

            if (isInput) {
                // Copying keeps later edits to the caller's list from changing the stored links.
                // The uncopied path is only used with the fixed-size view from `Arrays.asList`.
                if (clone) {
                    inputs = new ArrayList<>(filters);
                } else {
                    inputs = filters;
                }

                internalFilter.setLeadingEffects(ft2);
            } else {
                if (clone) {
                    others = new ArrayList<>(filters);
                } else {
                    others = filters;
                }
                internalFilter.setTrailingEffects(ft2);
            }

        } else {
            // A null list clears both the stored wrappers and the matching effect list on the
            // wrapped filter.
            if (isInput) {
                inputs = null;
                internalFilter.setLeadingEffects(null);
            } else {
                others = null;
                internalFilter.setTrailingEffects(null);
            }

        }

    }

    /**
     * Kept alongside the unwrapped lists so callers and `toString` get back the wrapper objects.
     * Null until linked, and always null for builtin instances.
     */
    private List<VisualCustomFilter> inputs, others;

    /**
     * 指定以builtin滤镜创建
     *
     * @param byTransition true,表示在转场使用
     * @param bulitin      builtin 名称,为空时创建自定义滤镜
     */
    public VisualCustomFilter(boolean byTransition, String bulitin) {
        // The name is stored as given, so an empty string is kept but still counts as custom
        // through `isBuiltin`.
        this.builtinName = bulitin;
        this.byTransition = byTransition;
        if (TextUtils.isEmpty(bulitin)) {
            internalFilter = EnhanceVideoEditor.createFilter();
            if (byTransition) {
                // The cast gives the null argument the array type. Transition filters start
                // without texture names until `setTextureNames` is called.
                internalFilter.setTextureNames((String[]) null);
            }
        }

    }

    public VisualCustomFilter(boolean byTransition) {
        this(byTransition, null);
    }

    /**
     * 以指定名称创建
     *
     * @param name 滤镜名称
     */
    public VisualCustomFilter(String name) {
        // Always custom, so the name reaches the wrapped filter.
        this(false);
        setName(name);
    }

    /**
     * 设置输入滤镜
     *
     * @param filters 输入滤镜
     */
    public VisualCustomFilter setInput(VisualCustomFilter... filters) {
        // Calling with no arguments links an empty list instead of clearing. Only the `List`
        // overload with null removes the links. The stored list is the fixed-size view over the
        // argument array.
        linkFilters(Arrays.asList(filters), false, true);
        return this;
    }

    /**
     * 设置其他输入
     *
     * @param filters 其他输入滤镜
     */
    public VisualCustomFilter setOther(VisualCustomFilter... filters) {
        linkFilters(Arrays.asList(filters), false, false);
        return this;
    }

    /**
     * 传入Unifrom值
     *
     * @param uniform uniform的名称
     * @param intval  对应的整型
     */
    public VisualCustomFilter setUniform(String uniform, int intval) {
        if (internalFilter != null) {
            internalFilter.setIntUniform(uniform, intval);
        }
        return this;
    }

    /**
     * 传入Uniform列表
     *
     * @param uniform
     * @param arrayVal
     * @return
     */
    public VisualCustomFilter setUniform(String uniform, float[] arrayVal) {
        if (internalFilter != null) {
            internalFilter.setFloatUniform(uniform, arrayVal);
        }
        return this;
    }

    /**
     * 以单元素数组传入浮点Uniform值
     *
     * @param key
     * @param val
     * @return
     */
    public VisualCustomFilter setUniform(String key, float val) {
        if (null != internalFilter) {
            // Wraps the value in a one-element array, for example 0.5f becomes {0.5f}, and goes
            // through the float array overload.
            setUniform(key, new float[]{val});
        }

        return this;
    }

    /**
     * 设置着色器执行的脚本
     *
     * @param script 着色器脚本指令
     * @return
     */
    public VisualCustomFilter setScript(String script) {
        if (null != internalFilter) {
            internalFilter.setScript(script);
        }

        return this;
    }

    /**
     * 设置Uniform值列表
     *
     * @param key
     * @param val
     * @return
     */
    public VisualCustomFilter setUniform(String key, UniformValue[] val) {
        // Delegates with `list_make_new` false.
        return setUniform(key, val, false);
    }

    /**
     * @param key
     * @param val
     * @param list_make_new 是否将val生成新列表
     * @return
     */
    public VisualCustomFilter setUniform(String key, UniformValue[] val, boolean list_make_new) {
        if (internalFilter != null) {
            internalFilter.setUniformValues(key, val, list_make_new);
        }
        return this;
    }

    /**
     * 绑定输入
     *
     * @param filters 添加多个输入滤镜
     * @return
     */
    public VisualCustomFilter setInput(List<VisualCustomFilter> filters) {
        // Copies the list, so the caller may keep changing theirs; passing null removes all
        // inputs.
        linkFilters(filters, true, true);
        return this;
    }

    /**
     * 绑定其他输入
     *
     * @param filters 为null则表示移除输入
     */
    public VisualCustomFilter setOther(List<VisualCustomFilter> filters) {
        // Same as `setInput(List)` but for the trailing side; null removes the other inputs.
        linkFilters(filters, true, false);
        return this;
    }

    /**
     * @param key   参数
     * @param value 值
     */
    public VisualCustomFilter appendScriptConfig(String key, int value) {
        if (null != internalFilter) {
            internalFilter.putScalarInt(key, value);
        }
        return this;
    }

    /**
     * @param key   关键字
     * @param value 值
     */
    public VisualCustomFilter appendScriptConfig(String key, float value) {
        if (null != internalFilter) {
            internalFilter.putScalarFloat(key, value);
        }
        return this;
    }

    /**
     * @param key    关键字
     * @param values 数组参数
     */
    public VisualCustomFilter appendScriptConfig(String key, int[] values) {
        if (null != internalFilter) {
            internalFilter.putScalarInts(key, values);
        }
        return this;
    }

    /**
     * @param key    关键字
     * @param values 数组参数
     */
    public VisualCustomFilter appendScriptConfig(String key, float[] values) {
        if (null != internalFilter) {
            internalFilter.putScalarFloats(key, values);
        }
        return this;
    }

    /**
     * 清除脚本配置
     *
     * @return
     */
    public VisualCustomFilter clearScriptConfig() {
        if (null != internalFilter) {
            internalFilter.clearScalars();
        }
        return this;
    }

    /**
     * 获取脚本
     *
     * @return
     */
    public String getScript() {
        if (null != internalFilter) {
            return internalFilter.getScript();
        }
        return null;
    }

    /**
     * 是否是内置滤镜
     *
     * @return
     */
    public boolean isBuiltin() {
        // Both null and "" count as not builtin, which matches the constructor's test for creating
        // the wrapped filter.
        return !TextUtils.isEmpty(builtinName);
    }

    /**
     * 获取内置滤镜
     *
     * @return
     */
    public String getBuiltin() {
        return builtinName;
    }

    /**
     * 获取纹理名称
     *
     * @return
     */
    public String[] getTextureNames() {
        if (null != internalFilter) {
            return internalFilter.getTextureNames();
        }
        return null;
    }

    /**
     * 获取纹理资源
     *
     * @return
     */
    public TextureResource[] getTextureResources() {
        if (null != internalFilter) {
            return internalFilter.getTextures();
        }
        return null;
    }

    /**
     * 生效期
     *
     * @return
     */
    public float getDuration() {
        // A builtin instance reports 0 here, the same value as an unset duration would need to be
        // told apart from.
        if (null != internalFilter) {
            return internalFilter.getDuration();
        }
        return 0;
    }

    /**
     * 获取3D动画配置
     *
     * @return
     */
    public String get3DAnimConfig() {
        if (null != internalFilter) {
            return internalFilter.get3DAnimConfig();
        }

        return null;
    }

    /**
     * 获取输入滤镜
     *
     * @return
     */
    public List<VisualCustomFilter> getInput() {
        // Returns the stored list itself, not a copy. After the varargs setter it is fixed-size,
        // and after the `List` setter it is this instance's own copy.
        return inputs;
    }

    /**
     * 获取其他输入滤镜
     *
     * @return
     */
    public List<VisualCustomFilter> getOther() {
        return others;
    }

    /**
     * Non-transition instances always yield `TRANSITION_NULL`. Builtin names are matched ignoring
     * case: "Overlap" gives `TRANSITION_OVERLAP`, and an unmatched name such as "fade" falls
     * through to `TRANSITION_NULL`. Custom transition filters use the wrapped filter's id.
     */
    public Transition getTransition() {
        if (byTransition) {
            if (isBuiltin()) {
                if ("blinkblack".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_BLINK_BLACK);
                } else if ("blinkwhite".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_BLINK_WHITE);
                } else if ("overlap".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_OVERLAP);
                } else if ("up".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_UP);
                } else if ("down".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_DOWN);
                } else if ("left".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_LEFT);
                } else if ("right".equalsIgnoreCase(builtinName)) {
                    return new Transition(TransitionType.TRANSITION_TO_RIGHT);
                }

                return new Transition(TransitionType.TRANSITION_NULL);
            }

            // Reached only for custom instances, which always have `internalFilter` from the
            // constructor.
            return new Transition(internalFilter.getId());
        } else {
            return new Transition(TransitionType.TRANSITION_NULL);
        }
    }

    /**
     * 允许输入滤镜使用重复参数渲染
     *
     * @param textureName
     * @param pixelSize
     */
    public VisualCustomFilter setInputsRepeatParam(String textureName, float pixelSize, int wrapMode, String[] texturesForProvideBgColor) {
        if (null != internalFilter) {
            internalFilter.setArrayUniform(textureName, pixelSize, wrapMode, texturesForProvideBgColor);
        }
        return this;
    }

    /**
     * 去掉输入滤镜的重复参数渲染
     *
     * @return
     */
    public VisualCustomFilter clearInputsRepeatParams() {
        if (null != internalFilter) {
            internalFilter.clearArrayUniforms();
        }
        return this;
    }

    /**
     * 获取指定着色器变量的值
     *
     * @param key
     * @return
     */
    public int getIntegerUniform(String key) {
        if (null != internalFilter) {
            return internalFilter.getIntUniform(key);
        }
        return 0;
    }

    /**
     * 获取指定着色器变量的值
     *
     * @param key
     * @return
     */
    public float[] getFloatArrayUniform(String key) {
        if (null != internalFilter) {
            return internalFilter.getFloatUniform(key);
        }
        return null;
    }

    /**
     * 获取指定着色器变量的值
     *
     * @param key
     * @return
     */
    public UniformValue[] getUniformValues(String key) {
        if (null != internalFilter) {
            return internalFilter.getUniformValues(key);
        }
        return null;
    }

    /**
     * @param key
     * @return 4*4矩阵
     */

    public Matrix4f getMat4Uniform(String key) {

        if (null != internalFilter) {
            return internalFilter.getMatrixUniform(key);
        }
        return null;
    }

    /**
     * @param key
     * @param mat4 4*4矩阵
     * @return
     */
    public VisualCustomFilter setUniform(String key, Matrix4f mat4) {
        if (null != internalFilter) {
            internalFilter.setMatrixUniform(key, mat4);
        }
        return this;
    }

    /**
     * 获取滤镜名称
     *
     * @return
     */
    public String getName() {
        if (null != internalFilter) {
            return internalFilter.getName();
        }
        return null;
    }

    /**
     * 设置滤镜名称
     *
     * @param name
     * @return
     */

    public VisualCustomFilter setName(String name) {
        if (null != internalFilter) {
            internalFilter.setName(name);
        }
        return this;
    }


    /**
     * 设置使用外部的纹理
     *
     * @param names
     */
    public VisualCustomFilter setTextureNames(String[] names) {
        if (null != internalFilter) {
            internalFilter.setTextureNames(names);
        }
        return this;
    }

    /**
     * 设置TextureResource列表
     *
     * @param res
     */
    public VisualCustomFilter setTextureResources(TextureResource[] res) {
        if (null != internalFilter) {
            internalFilter.setTextures(res);
        }
        return this;
    }

    /**
     * 设置缓冲区图像的缩放比例
     *
     * @param name 缩放比例
     * @return
     */
    public VisualCustomFilter setBufferImageScale(float name) {
        if (null != internalFilter) {
            internalFilter.setBufferImageScale(name);
        }
        return this;
    }

    /**
     * 设置script可用的顶点属性分量值
     *
     * @param name
     * @param values
     * @return
     */

    public VisualCustomFilter setAttribute(String name, float[] values) {
        if (null != internalFilter) {
            internalFilter.setFloatArray(name, values);
        }
        return this;
    }

    /**
     * 获取指定attribute的分量值
     *
     * @param name
     * @return
     */
    public float[] getAttribute(String name) {
        if (null != internalFilter) {
            return internalFilter.getFloatArray(name);
        }
        return null;
    }

    /**
     * 设置3D动画配置
     *
     * @param path
     */
    public VisualCustomFilter set3DAnimConfig(String path) {
        if (null != internalFilter) {
            internalFilter.set3DAnimConfig(path);
        }
        return this;
    }

    /**
     * 设置片段着色器
     *
     * @param glsl GLSL片段着色器源码
     * @return
     */
    public VisualCustomFilter setFragmentShader(String glsl) {
        if (null != internalFilter) {
            internalFilter.setFragmentShader(glsl);
        }
        return this;
    }

    /**
     * 设置顶点着色器
     *
     * @param glsl
     * @return
     */
    public VisualCustomFilter setVertexShader(String glsl) {
        if (null != internalFilter) {
            internalFilter.setVertex(glsl);
        }
        return this;
    }

    /**
     * 获取片段着色器
     *
     * @return 默认为null
     */
    public String getFragmentShader() {
        return (null != internalFilter) ? internalFilter.getFragmentShader() : null;
    }

    /**
     * 获取顶点着色器
     *
     * @return 默认为null
     */
    public String getVertexShader() {
        return (null != internalFilter) ? internalFilter.getVertex() : null;
    }

    /**
     * 设置纹理在边界时的填充方式
     *
     * @param mode 取值0或1,超出范围时忽略
     * @return
     */
    public VisualCustomFilter setRepeatMode(int mode) {
        // Builtin instances and values outside 0..1 change nothing; for example, 2 or -1 is
        // dropped silently.
        if (null != internalFilter && mode >= 0 && mode <= 1) {
            // 特性标记8对应纹理重复模式
            internalFilter.setFeature(8, mode);
        }
        return this;
    }

    /**
     * 设置滤镜生效的时间
     *
     * @param duration 生效时间S
     * @return
     */
    public VisualCustomFilter setDuration(float duration) {
        if (null != internalFilter) {
            internalFilter.setDuration(duration);
        }
        return this;
    }

    /**
     * 设置版本
     *
     * @param version 版本号
     */
    public void setVersion(int version) {
        // The number is stored even for builtin instances. For a custom filter, 7 only stores the
        // value, while 8 or higher also sets the feature. Lowering the version later does not undo
        // that feature.
        this.version = version;
        if (version >= 8) {
            if (null != internalFilter) {
                internalFilter.setFeature(128, 0);
            }
        }
    }

    /**
     * Builtin transitions always give 0. A non-transition builtin named "illusion" in any case
     * gives 65557, and any other builtin gives 0. Custom filters report the wrapped filter's id.
     */
    public int getId() {
        if (isBuiltin()) {
            if (byTransition) {
                return 0;
            } else if ("illusion".equalsIgnoreCase(builtinName)) {
                return 65557;
            } else {
                return 0;
            }
        } else {
            // `internalFilter` is present here because every custom instance creates one in the
            // constructor.
            return internalFilter.getId();
        }
    }

    @Override
    public String toString() {
        // Custom filters show their wrapped name and builtin ones show the builtin name, which may
        // print "buildin:null".
        String res;
        if (null != internalFilter) {
            res = "name=" + internalFilter.getName();
        } else {
            res = "buildin:" + builtinName;
        }


        // Only the first linked input and other are named. A linked builtin filter has no name, so
        // it prints as 'null' through string concatenation, while an empty or unset list prints
        // ''.
        return "VisualCustomFilter{" +
                res + ", " +
                "inputs ='" + (null != inputs && inputs.size() > 0 ? inputs.get(0).getName() : "") + '\'' +
                ", others='" + (null != others && others.size() > 0 ? others.get(0).getName() : "") + '\'' +
                '}';
    }

    /**
     * Fixed at construction; reports the flag that `getTransition` and `getId` check.
     */
    public boolean useByTransition() {
        return byTransition;
    }

    /**
     * Returns null for builtin instances. `linkFilters` uses this to unwrap linked filters, which
     * is why builtin elements become null entries in the effect lists.
     */
    public Filter getFilterInternl() {
        return internalFilter;
    }
}
