package com.zalrevan.xinxun_counselor.im.session.emoji;

import android.content.res.AssetManager;

import com.zalrevan.xinxun_counselor.MyApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 贴图：assets/sticker/下每个目录是一个分类，目录里的文件是贴图
 */
public class StickerManager {
    private static final String ROOT = "sticker";
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static StickerManager instance;
    /**
     * LinkedHashMap keeps the categories in the order assets.list returned them.
     */
    private final Map<String, List<String>> stickers = new LinkedHashMap<>();

    public static StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /** 重新读取assets里的贴图 */
    public void init() {
        // Cleared first, so a second init replaces the index instead of merging into it.
        stickers.clear();
        AssetManager assets = MyApp.getApp().getAssets();
        try {
            String[] categories = assets.list(ROOT);
            if (categories == null) {
                return;
            }
            for (String category : categories) {
                String[] items = assets.list(ROOT + "/" + category);
                // Empty folders and plain files, which list no children, are skipped, so every
                // stored category has at least one sticker.
                if (items != null && items.length > 0) {
                    stickers.put(category, new ArrayList<>(Arrays.asList(items)));
                }
            }
        } catch (IOException e) {
            // An IOException stops the scan; categories read before it stay in the index.
            e.printStackTrace();
        }
    }

    public List<String> getCategories() {
        // Returns a copy, so callers cannot change the stored keys.
        return new ArrayList<>(stickers.keySet());
    }

    public List<String> getStickers(String category) {
        List<String> items = stickers.get(category);
        // An unknown category gives a new empty list, but a known category gives the stored list
        // itself, so changes to it alter the index.
        return items == null ? new ArrayList<String>() : items;
    }

    /** 贴图图片的地址 */
    public String getStickerUri(String category, String item) {
        return "asset:///" + ROOT + "/" + category + "/" + item;
    }
}
