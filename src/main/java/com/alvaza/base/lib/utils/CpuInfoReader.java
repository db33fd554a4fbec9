/*
 * Detects the device CPU's architecture family and core count and caches the results in static
 * fields for the static getters. readCpuAllInfo must run first: until then every flag reads false
 * and the core count reads 0. It first asks the system property for the ABI list and falls back to
 * parsing /proc/cpuinfo only when that yields no arm or x86 match or fails. getCpuName reads
 * /proc/cpuinfo separately and shares no state with the detection.
 */
package com.alvaza.base.lib.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * CPU信息
 */
public final class CpuInfoReader {
    /**
     * 是否为arm cpu
     */
    private static boolean armCpu = false;
    /**
     * 是否为armv7及以上级别 如armv7s armv8
     */
    private static boolean armV7 = false;
    /**
     * 是否为armv8
     */
    private static boolean armV8 = false;
    /**
     * Set from the ABI list only when it holds no "arm", or in the fallback from vendor_id or
     * flags.
     */
    private static boolean x86Cpu = false;

    /**
     * CPU核数
     */
    private static int cpuCoresCount;

    /**
     * Counts entries under the cpu sysfs directory whose name is "cpu" followed by a digit; a
     * missing directory, failed listing or no match yields 1.
     */
    private static int countCpuCores() {
        final String cpuDirPath = "/sys/devices/system/cpu/";
        File dir = new File(cpuDirPath);
        File[] files = dir.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                return !name.equals(".") && !name.equals("..") && dir.isDirectory() && name.startsWith("cpu")
                        && (name.charAt(3) >= '0' && name.charAt(3) <= '9');
            }
        });
        return files == null || files.length <= 0 ? 1 : files.length;
    }

    /**
     * Reads the first line of the ABI list property, e.g. "arm64-v8a,armeabi-v7a" sets armCpu,
     * armV7 and armV8 to true and leaves x86Cpu untouched. Returns true only if arm or x86 was
     * found; an I/O failure returns false.
     */
    private static boolean detectCpuAbi() {
        boolean isSupported = false;
        Process process = null;
        InputStream is = null;
        InputStreamReader ir = null;
        BufferedReader br = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abilist");
            is = process.getInputStream();
            ir = new InputStreamReader(is);
            br = new BufferedReader(ir);
            String abil = br.readLine();
            if (!TextUtils.isEmpty(abil)) {
                abil = abil.toLowerCase();
                armCpu = abil.contains("arm");
                if (armCpu) {
                    // A v8 ABI also counts as v7-or-newer, so armV7 is true whenever armV8 is.
                    armV7 = abil.contains("v7") || abil.contains("v8");
                    //老式cpu armV8 默认自动false
                    armV8 = abil.contains("v8");
                } else {
                    // x86 is only checked when no arm ABI is listed.
                    x86Cpu = abil.contains("x86");
                }
                isSupported = armCpu || x86Cpu;
            }
            is.close();
            br.close();
            process.destroy();
        } catch (IOException e) {
            return false;
        }
        return isSupported;
    }

    /**
     * 获取CPU核数
     *
     * @return CPU核数
     */
    public static int getCPUCoresCount() {
        // Holds 0 until readCpuAllInfo has run.
        return cpuCoresCount;
    }

    /**
     * 读取cpu型号
     *
     * @return cpu 型号
     */
    public static String getCpuName() {
        // Returns the text after the first colon on the first line whose key contains "Hardware",
        // untrimmed. Any text after a second colon is dropped, an empty string means no such line,
        // and null means the file could not be read.
        String path = "/proc/cpuinfo";
        String strCPU = "";
        try {
            FileReader fr = new FileReader(path);
            BufferedReader localBufferedReader = new BufferedReader(fr);
            while (true) {
                String line = localBufferedReader.readLine();
                if (line == null) {
                    break;
                }

                String[] array = line.split(":");

                if (array.length > 1) {
                    String key = array[0].trim();
                    if (key.contains("Hardware")) {
                        strCPU = array[1];
                        break;
                    }
                }
            }
            localBufferedReader.close();
            fr.close();
        } catch (IOException e) {
            return null;
        }
        return strCPU;
    }

    /**
     * @return 是否为arm cpu
     */
    public static boolean isARMCPU() {
        return armCpu;
    }

    /**
     * @return 是否为armv7及以上级别
     */
    public static boolean isARMV7() {
        return armV7;
    }

    /**
     * @return 是否为armv8
     */
    public static boolean isARMV8() {
        return armV8;
    }

    /**
     * True when either detection path found an arm or x86 CPU.
     */
    public static boolean isSupportedCPU() {
        return isARMCPU() || isX86CPU();
    }

    public static boolean isX86CPU() {
        return x86Cpu;
    }

    /**
     * Fills the static flags and core count; callers must invoke this before relying on any
     * getter.
     */
    public static void readCpuAllInfo() {
        // The cpuinfo fallback runs only when the ABI property gave no supported match or failed.
        if (!detectCpuAbi()) {
            String path = "/proc/cpuinfo";
            final Hashtable<String, String> infos = new Hashtable<String, String>();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(path));
                InputStreamReader ir = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(ir);
                String line = null;
                while ((line = br.readLine()) != null) {
                    String[] array = line.split(":");
                    if (array.length > 1) {
                        // Tabs are stripped from keys but values keep their leading space. A
                        // repeated key, such as one processor block per core, leaves only the last
                        // value.
                        infos.put(array[0].trim().replace("\t", ""), array[1]);
                    }
                }
                fis.close();
            } catch (IOException e) {
            }

            if (infos.containsKey("Processor") || infos.containsKey("model name")) {
                String Processor = infos.get("Processor"), modelName = infos.get("model name");
                Processor = Processor == null ? "" : Processor;
                modelName = modelName == null ? "" : modelName;

                // Matching is case-sensitive, so "ARM" or "AA" must appear in that exact case.
                armCpu = Processor.contains("ARM") || Processor.contains("AA")
                        || modelName.contains("ARM") || modelName.contains("AA");
                if (armCpu) {
                    if (infos.containsKey("CPU architecture")) {
                        int ver = 0;
                        try {
                            // A non-numeric architecture value leaves ver at 0, so armV7 stays
                            // false. "7" or "8" gives ver 7 or 8 and sets armV7. This path never
                            // sets armV8.
                            ver = Integer.parseInt(infos.get("CPU architecture").trim());
                        } catch (Exception e) {

                        }
                        if (ver >= 0x7) {
                            armV7 = true;
                            // (v6l) processors are not treated as ARMv7
                            if (Processor.contains("(v6l)")) {
                                armV7 = false;
                            }
                        } // armV7
                    } // CPU architecture
                }
            }
            // vendor_id takes precedence; flags containing "sse" are used only when vendor_id is
            // absent or empty.
            if (infos.containsKey("flags") || infos.containsKey("vendor_id")) {
                String vendorId = infos.get("vendor_id");
                if (!TextUtils.isEmpty(vendorId)) {
                    x86Cpu = vendorId.toLowerCase().contains("intel");
                } else {
                    vendorId = infos.get("flags");
                    if (!TextUtils.isEmpty(vendorId)) {
                        x86Cpu = vendorId.toLowerCase().contains("sse");
                    }
                }
            }
            infos.clear();
        }
        // Always set from the runtime, whichever detection path ran.
        cpuCoresCount = Runtime.getRuntime().availableProcessors();
    }

}
