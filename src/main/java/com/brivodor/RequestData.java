package com.brivodor;

/**
 * Mutable holder for one gift or wish request. The data array is stored by reference.
 */
public class RequestData
{
	private String id;
	private int type;
	private byte[] data;
	private PlayerData sender;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public PlayerData getSender() {
		return sender;
	}
	public void setSender(PlayerData sender) {
		this.sender = sender;
	}
}
