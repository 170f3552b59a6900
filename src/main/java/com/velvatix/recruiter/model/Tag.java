/*
 * Tag with a name, id, colour and artist list that Gson fills from JSON by the serialized names
 * shown. Three boolean view flags sit beside these fields and are only changed through their
 * setters. The class is Serializable, so the flags and the JSON fields all travel together when
 * the object is passed as a whole.
 */
package com.velvatix.recruiter.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tag implements Serializable {

	boolean isOpen = false;
	boolean isRemove = false;
	boolean isSelect;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("tagName")
	private String tagName;
	@Expose
	@SerializedName("selectedHexColor")
	private String selectedHexColor;
	@Expose
	@SerializedName("artist_id")
	private List<String> artistId = null;
	@Expose
	@SerializedName("no_of_Artist")
	private String no_of_Artist;
	@Expose
	@SerializedName("colorPosition")
	private int colorPosition = -1;


	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean remove) {
		isRemove = remove;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public List<String> getArtistId() {
		return artistId;
	}

	public void setArtistId(List<String> artistId) {
		this.artistId = artistId;
	}

	public String getNo_of_Artist() {
		return no_of_Artist;
	}

	public void setNo_of_Artist(String no_of_Artist) {
		this.no_of_Artist = no_of_Artist;
	}

	public int getColorPosition() {
		return colorPosition;
	}

	public void setColorPosition(int colorPosition) {
		this.colorPosition = colorPosition;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getSelectedHexColor() {
		return selectedHexColor;
	}

	public void setSelectedHexColor(String selectedHexColor) {
		this.selectedHexColor = selectedHexColor;
	}

}
