/*
 * Holds one static list of paths shared between screens; reassigning it changes the list for every
 * later reader.
 */
package com.obrefen.nb.ui.post;

import java.util.ArrayList;
import java.util.List;

/**
 * PhotoActivity2预览的图片（完整路径）
 */
public class PhotoPaths {
	public static List<String> paths = new ArrayList<String>();
}
