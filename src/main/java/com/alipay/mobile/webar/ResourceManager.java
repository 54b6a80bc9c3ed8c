/*
 * Keeps a cache of model packages in a storage directory that ZExternalFile provides, and unzips
 * packages into it. One lazily created instance builds the paths once: it calls FileOps.delete on
 * the root, then creates the "extract" and "extractNoFile" subfolders. getMarkerFile maps a marker
 * id to extract/<id>, isMarkerCached tests that path, and extractResource fills it. When the
 * target is under "extract", extractResource then trims the cache to maxModelNum entries.
 * trimExtractedModels and clearExtractDir delete while holding the same lock object.
 */
package com.alipay.mobile.webar;

import android.text.TextUtils;

import com.alipay.android.phone.mobilesdk.storage.file.ZExternalFile;
import com.alipay.android.phone.mobilesdk.storage.utils.FileUtils;
import com.alipay.mobile.common.helper.ZipHelper;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceManager {
    /**
     * Limit on package entries kept under the extract folder. It starts at 100, only
     * setMaxModelNum changes it, and it is read at each trim.
     */
    private int maxModelNum;

    /** 存储模型包文件的根路径 **/
    private String rootDir;

    private String extractDir;

    private String extractNoFileDir;

    /**
     * Monitor shared by clearExtractDir and the deletion loop in trimExtractedModels, so the two
     * never delete inside the extract folder at the same time.
     */
    private String lock;

    private static volatile ResourceManager instance;

    private ResourceManager() {
        lock = "fileLock";
        maxModelNum = 100;
        init();
    }

    /**
     * Double-checked locking needs instance to be volatile, so no thread can see the reference
     * before the constructor and init have finished.
     */
    public static ResourceManager getInstance() {
        if (instance == null) {
            synchronized (ResourceManager.class) {
                if (instance == null) {
                    instance = new ResourceManager();
                }
            }
        }
        return instance;
    }

    private void init() {
        try {
            maxModelNum = 100;
            ZExternalFile searchFilesDirectory = new ZExternalFile(LauncherApplicationAgent.getInstance().getApplicationContext(),
                    "com.alipay.mobile.webar", "WebAR");
            rootDir = searchFilesDirectory.getAbsolutePath();
            // This runs on every construction, so whatever was left under the root is passed to
            // FileOps.delete before the subfolders are set up again.
            FileOps.delete(new File(rootDir));

            extractDir = new File(rootDir, "extract").getAbsolutePath();
            extractNoFileDir = new File(rootDir, "extractNoFile").getAbsolutePath();

            File dir = new File(extractDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            dir = new File(extractNoFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Throwable th) {
            // A failure here is only logged, and the path fields may stay null, which
            // getExtractDir and getExtractNoFileDir then return.
            H5Log.e("ResourceManager", "init error", th);
        }
    }

    /**
     * 获取模型包解压目录
     */
    public final String getExtractDir() {
        return extractDir;
    }

    public final String getExtractNoFileDir() {
        return extractNoFileDir;
    }

    /**
     * 获取模型包文件路径
     * @param markerID
     * @return 可能为 null
     */
    public final String getMarkerFile(String markerID) {
        if (TextUtils.isEmpty(markerID)) {
            return null;
        }
        return new File(getExtractDir(), markerID).getAbsolutePath();
    }

    /**
     * 该模型包资源是否已经缓存
     * @param markerID
     */
    public final boolean isMarkerCached(String markerID) {
        String resFile = getMarkerFile(markerID);

        // A marker counts as cached when its extract/<id> path exists, whatever that path
        // contains.
        return resFile != null && FileOps.exists(resFile);
    }

    public static boolean isServerMarker(String markerID) {
        return !TextUtils.isEmpty(markerID) && markerID.startsWith("server:");
    }

    public static String getServerMarkerId(String markerID) {
        if (isServerMarker(markerID)) {
            // 去掉 "server:" 前缀
            return markerID.substring(7);
        }
        return null;
    }

    public static void deleteFile(String path) {
        FileOps.delete(new File(path));
    }

    /**
     * 清空解压模型包文件夹
     */
    public final void clearExtractDir() {
        synchronized (lock) {
            FileOps.delete(new File(getExtractDir()), false);
        }
    }

    /**
     * 解压模型包
     * @param zipFilePath
     * @param extractResFilePath 文件夹路径
     */
    public final boolean extractResource(String zipFilePath, String extractResFilePath) {
        // Only the branch below sets this, so a successful unzip into a folder not named
        // "extract", such as extractNoFile, still returns false.
        boolean success = false;
        File resFile = new File(extractResFilePath);
        // 删除已经存在的
        FileOps.delete(resFile, false);

        boolean result = ZipHelper.unZip(zipFilePath, extractResFilePath + File.separator);
        if (result) {
            boolean isDataExist = FileOps.exists(extractResFilePath);
            H5Log.d("ResourceManager","unzip success, isDataExist=" + isDataExist);

            // For example, ".../extract/abc" has the parent "extract", so the cache is trimmed and
            // true is returned. ".../extractNoFile/abc" does neither.
            if (resFile.exists() && resFile.getParentFile() != null
                && "extract".equals(resFile.getParentFile().getName())) {
                // 解压到 extract 目录下时才清理多余的模型包
                trimExtractedModels();
                success = true;
            }
        } else {
            FileOps.delete(new File(extractResFilePath), false);
            H5Log.d("ResourceManager","unzip failed, delete extract res dir.");
        }

        return success;
    }

    public static boolean copyFile(String from, String to) {
        File toFile = new File(to);
        toFile.getParentFile().mkdirs();// 先创建保存的文件夹，避免出现open failed: ENOENT (No such file or directory)
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(from));
            FileUtils.copyFile(bis, toFile);
            // Reached only when FileUtils.copyFile finishes. Any throwable, such as a missing
            // source, is logged and gives false.
            return true;
        } catch (Throwable e) {
            H5Log.e("ResourceManager","copyFile file:" + from + " fail!", e);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable e) {
                    H5Log.e("ResourceManager","close input stream error", e);
                }
            }
        }
        return false;
    }

    /**
     * 设置模型个数最多不超过多少，超出时删除多余的模型包文件
     * @param maxModelNum
     */
    public final void setMaxModelNum(int maxModelNum) {
        // Zero or negative values are ignored. A lower limit deletes nothing until the next trim.
        if (maxModelNum > 0) {
            this.maxModelNum = maxModelNum;
        }
    }

    // 清理多余的模型包，将其删除
    private void trimExtractedModels() {
        File extractedModelDirs = new File(extractDir);
        File[] subFiles = extractedModelDirs.listFiles();

        // 找到所有模型包文件
        List<File> modelFileList = new ArrayList<File>();
        // Only the entries inside each per-id folder are counted, not the folders themselves.
        // Plain files directly in extractDir are ignored.
        for (File idFile : subFiles) {
            if (idFile.isDirectory()) {
                File[] pbrtFiles = idFile.listFiles();
                if (pbrtFiles != null && pbrtFiles.length > 0) {
                    for (File pbrtFile : pbrtFiles) {
                        modelFileList.add(pbrtFile);
                    }
                }
            }
        }

        // 排序
        Collections.sort(modelFileList, new ModelFileComparator(this));

        // 超出最大限制，删除排在前面的模型包
        int maxModelsCount = maxModelNum;
        // For example, with 103 entries and a limit of 100, the first 3 after the
        // ModelFileComparator sort are deleted. At or under the limit this number is zero or
        // negative, and the loop does nothing.
        int toBeDeletedNum = modelFileList.size() - maxModelsCount;
        synchronized (lock) {
            for (int i = 0; i < toBeDeletedNum; i++) {
                File file = modelFileList.get(i);
                H5Log.d("ResourceManager", "delete file:" + file.getAbsolutePath());
                FileOps.delete(file);

                // The enclosing per-id folder is deleted as well, so the whole marker goes away.
                File parent = file.getParentFile();
                if (parent != null) {
                    if (FileOps.exists(parent.getAbsolutePath())) {
                        FileOps.delete(parent);
                    }
                }
            }
        }
    }

    public static String getParentFolderName(String extractResFilePath) {
        String parentFolderName = "";
        // Null or empty input gives "". So does a bare name with no parent, and "a/b/c" gives "b".
        if (TextUtils.isEmpty(extractResFilePath)) {
            return parentFolderName;
        }
        File tmp = new File(extractResFilePath);
        File parent = tmp.getParentFile();
        if (parent != null) {
            parentFolderName = parent.getName();
        }
        return parentFolderName;
    }
}
