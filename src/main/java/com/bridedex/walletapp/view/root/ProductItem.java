/*
 * Holds five string values for a product entry, each with a getter and a setter. Every field
 * starts as an empty string until the constructor assigns it.
 */
package com.bridedex.walletapp.view.root;

public class ProductItem {

	private String plu_cd = "";	//plucd
	private String user_id = "";
	private String reviews = "";
	private String create_dt = "";
	private String productNm = "";	//상품명
	
	/**
	 * The arguments are assigned exactly as given, so a null argument replaces the empty default
	 * with null. plu_cd goes through its setter, and the others are assigned directly.
	 */
	public ProductItem(String plu_cd, String user_id, String reviews, String create_dt, String productNm) {
		
		setPlu_cd(plu_cd);
		this.user_id = user_id;
		this.reviews = reviews;
		this.create_dt = create_dt;
		this.productNm = productNm;
	}



	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getReviews() {
		return reviews;
	}
	public void setReviews(String reviews) {
		this.reviews = reviews;
	}
	public String getCreate_dt() {
		return create_dt;
	}
	public void setCreate_dt(String create_dt) {
		this.create_dt = create_dt;
	}
	public String getProductNm() {
		return productNm;
	}
	public void setProductNm(String productNm) {
		this.productNm = productNm;
	}



	public String getPlu_cd() {
		return plu_cd;
	}



	public void setPlu_cd(String plu_cd) {
		this.plu_cd = plu_cd;
	}

}
