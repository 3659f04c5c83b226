/*
 * Reads a JSON file of named images, each holding joints with a key, a position and a rotation,
 * into JointAtlasData using libGDX Json. findRegion then scans these images in file order and
 * returns the first one whose name matches, or null if none matches.
 */
package com.lorvotor.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;

public class JointAtlas {
	private final JointAtlasData _jointAtlasData;
	
	public JointAtlas(String internalPathFile){
		// The path is resolved as an internal file, relative to the application's bundled assets.
		this(Gdx.files.internal(internalPathFile));
	}
	
	public JointAtlas(FileHandle handle){
		_jointAtlasData = parse(handle);
	}
	
	private ImageData findImageDataByname(String name){
		//You can use a hashtable!
		for (ImageData d : _jointAtlasData.images) {
			if(d.name.equals(name)) return d;
		}
		return null;
	}
	
	public ImageData findRegion(String region){
		return findImageDataByname(region);
	}
	
	private JointAtlasData parse(FileHandle handle){
		Json json = new Json();
		return json.fromJson(JointAtlasData.class, handle);
	}
	
	@SuppressWarnings("unused")
	public static class JointAtlasData{
		/**
		 * Filled only by Json through reflection from the file's images array, which is why the
		 * class suppresses unused warnings.
		 */
		private ArrayList<ImageData> images;
	}
		
	public static class ImageData {
		public String name;
		public ArrayList<JointData> joints;
	}
	
	public static class JointData{
		public String key;
		public float x, y, rot;
	}
}
