package com.quadalor.base;

/**
 * 充值套餐项(来自config/goods或内置默认套餐)
 */
public class ChargePackageItem {
	private int sort_id;
	private String bid;
	private String goods_id;
	private String recommend_flag;
	private String name;
	private String des;
	private String price;// 单位:分

	/**
	 * The arguments are positional strings, so callers must keep this order. price is in fen; for
	 * example "600" is 6.00 yuan.
	 */
	public ChargePackageItem(int sort_id, String bid, String goods_id, String recommend_flag, String name, String des,
			String price, String buy_limit, String goods_type, String total_flag) {
		this.sort_id = sort_id;
		this.bid = bid;
		this.goods_id = goods_id;
		this.recommend_flag = recommend_flag;
		this.name = name;
		this.des = des;
		this.price = price;
	}

	public int getSort_id() {
		return sort_id;
	}

	public String getBid() {
		return bid;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getRecommend_flag() {
		return recommend_flag;
	}

	public String getName() {
		return name;
	}

	public String getDes() {
		return des;
	}

	public String getPrice() {
		return price;
	}
}
