/*
 * Serializable value holder for one product entry in an activity, carrying identifiers, code,
 * name, category, prices, sales amount, a stock limit and a matching key; every field is reached
 * through plain getters and setters with no validation.
 */
package com.albenex.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable{
	/**
	 * -1 is the default until setID is called, unlike the other int fields, which start at 0.
	 */
	private int ID=-1;//所有的 ProductActivityID 唯一标识
	private int ActivityID;
	private int DistributeID;//经济品牌ID
	private int ProductID;//产品ID
	private int ClientID;
	private String Code;//产品编码
	private String Name;//产品名称
	private String CategoryName;
	private float Price;//价格
	private float SalesPrice;//单品价格
	
	private int SalesAmount;
	
	//这个变量用来判断关联键在上边的位(1) 还是下边的位(2)
	private int UniqueKeyDigit=0;//1 关键字放在上位  2 关键字放在下位 
	//用来匹配的关联键
	private String UniqueKey;
	//最大库存数量
	public int Storage;

	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public int getActivityID() {
		return ActivityID;
	}

	public void setActivityID(int activityID) {
		ActivityID = activityID;
	}

	public int getDistributeID() {
		return DistributeID;
	}

	public void setDistributeID(int distributeID) {
		DistributeID = distributeID;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public int getClientID() {
		return ClientID;
	}

	public void setClientID(int clientID) {
		ClientID = clientID;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCategoryName() {
		return CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public float getPrice() {
		return Price;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public float getSalesPrice() {
		return SalesPrice;
	}

	public void setSalesPrice(float salesPrice) {
		SalesPrice = salesPrice;
	}

	public int getSalesAmount() {
		return SalesAmount;
	}

	public void setSalesAmount(int salesAmount) {
		SalesAmount = salesAmount;
	}

	public String getUniqueKey() {
		return UniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		UniqueKey = uniqueKey;
	}

	/**
	 * Returns 0 unless setUniqueKeyDigit has been called, a value outside the 1/2 choice described
	 * on the field.
	 */
	public int getUniqueKeyDigit() {
		return UniqueKeyDigit;
	}

	public void setUniqueKeyDigit(int uniqueKeyDigit) {
		UniqueKeyDigit = uniqueKeyDigit;
	}

	/**
	 * PriceMax and PriceMin both start at 0 and are set independently; nothing here keeps the min
	 * at or below the max.
	 */
	private float PriceMax=0;

	public float getPriceMax() {
		return PriceMax;
	}

	public void setPriceMax(float priceMax) {
		PriceMax = priceMax;
	}

	private float PriceMin=0;

	public float getPriceMin() {
		return PriceMin;
	}

	public void setPriceMin(float priceMin) {
		PriceMin = priceMin;
	}

	/**
	 * Storage is a public field, so direct writes bypass setStorage, and both paths reach the same
	 * value.
	 */
	public int getStorage() {
		return Storage;
	}

	public void setStorage(int storage) {
		Storage = storage;
	}
	
	
}
