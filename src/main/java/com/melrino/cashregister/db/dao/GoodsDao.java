/*
 * Holds one goods item for the cash register. It has the catalogue fields that GoodsDaoDao stores
 * in the t_goods table, plus cart, pricing, promotion and weighing fields that GoodsDaoDao never
 * stores. Instances cross Android component boundaries as a Parcelable, so the Parcel constructor
 * must read every field in exactly the order writeToParcel writes it. An instance can also be
 * shallow-copied with clone. The 18-argument constructor takes just the persisted columns and is
 * the one GoodsDaoDao uses to rebuild a row; every other field keeps its Java default or
 * initializer.
 */
package com.melrino.cashregister.db.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class GoodsDao implements Parcelable,Cloneable{
	/**
	 * Neither a table column nor written to the Parcel, so it is 0 after loading from the database
	 * or unparceling.
	 */
	private int goodsId;
	/**
	 * Table primary key for the _id column. It is boxed so that null can mean not yet inserted,
	 * and GoodsDaoDao.updateKeyAfterInsert fills it with the new row id.
	 */
	private Long _id;
	/**
	 * Stored in the ID column, which the table declares UNIQUE, so two stored goods cannot share
	 * this value.
	 */
	private int id;
	private int categId;
	private int categChildId;
	private long barcode;
	private String brand;
	private String name;
	private String url;
	
	private int isMemberDiscount=1;//1会员享受折扣，2会员打折行为需要管理员密码
	private String descr;
	/**
	 * Public, and also reached through getIsChecked, isChecked, setChecked and setIsChecked. All
	 * four touch this one field, which the table stores as 1 or 0.
	 */
	public boolean isChecked;

	/**
	 * This initial value survives only the no-arg constructor. The full constructor and
	 * GoodsDaoDao.readEntity overwrite it, with null when the column is NULL.
	 */
	private String categName="未分类";
	/**
	 * Retail and cost prices are kept as text, both here and in the RETAIL and COST columns, not
	 * as numbers.
	 */
	private String retail;
	private String cost;
	private int onsell;
	private String goodsType;

	private int stockSwitch;//进销存开关：1开，0关
	private int isScanManuallyAdd;//扫码枪扫码收银是否能以手工添加的模式进行添加  1  可以；0  手工输入模式添加的商品必须是系统商品	
	private int quantity;//商品库里的库存
	private int isValid=1;//商品是否已经删除标志( 0  ： 已被删除；1  ： 未被删除)
	
	private int discount;//会员折扣之前的原始折扣
	/**
	 * May be null; writeSerializable and readSerializable carry a null through the parcel
	 * unchanged.
	 */
	private BigDecimal  goodsDiscount;//商品应享受的会员折扣，在discount基础上进行会员折扣
	private double specialPrice;//特价
	private int addNums;//要加的购物车中的商品数量
	private String msg;	
	private int status;// 是否库存充足1为充足，0为不足
	private String realityPrice;// 实时价格
	
	private String proName;//活动名称
	private int proId;//活动id
	private String proType;//活动类型
	private String categChildName;
	private String averageCost;//平均成本价
	
	/**
	 * Not persisted; like goodsDiscount it may be null and round-trips through the parcel as a
	 * Serializable.
	 */
	private BigDecimal amount;//计量金额
	private String weighKey;//称斤,称公斤  weigh,weighing
	
	public GoodsDao() {
		super();
	}
	/**
	 * Reads fields in the exact order writeToParcel writes them. Adding, removing or reordering a
	 * field on one side only shifts every later value and corrupts the copy. readValue restores a
	 * null _id as null.
	 */
	protected GoodsDao(Parcel in) {
		_id = (Long) in.readValue(Long.class.getClassLoader());
		id = in.readInt();
		categId = in.readInt();
		categChildId = in.readInt();
		barcode = in.readLong();
		brand = in.readString();
		name = in.readString();
		url = in.readString();
		isMemberDiscount = in.readInt();
		descr = in.readString();
		// One byte, with any nonzero value meaning true, matching the 1 or 0 byte that
		// writeToParcel emits.
		isChecked = in.readByte() != 0;
		categName = in.readString();
		retail = in.readString();
		cost = in.readString();
		onsell = in.readInt();
		goodsType = in.readString();
		stockSwitch = in.readInt();
		isScanManuallyAdd = in.readInt();
		quantity = in.readInt();
		isValid = in.readInt();
		discount = in.readInt();
		goodsDiscount = (BigDecimal) in.readSerializable();
		specialPrice = in.readDouble();
		addNums = in.readInt();
		msg = in.readString();
		status = in.readInt();
		realityPrice = in.readString();
		proName = in.readString();
		proId = in.readInt();
		proType = in.readString();
		categChildName = in.readString();
		averageCost = in.readString();
		amount=(BigDecimal) in.readSerializable();
		weighKey=in.readString();
	}

	/**
	 * Required by the Parcelable contract: Android looks up this static field to rebuild GoodsDao
	 * objects and arrays from a Parcel.
	 */
	public static final Creator<GoodsDao> CREATOR = new Creator<GoodsDao>() {
		@Override
		public GoodsDao createFromParcel(Parcel in) {
			return new GoodsDao(in);
		}

		@Override
		public GoodsDao[] newArray(int size) {
			return new GoodsDao[size];
		}
	};
	
	@Override
	public GoodsDao clone() {  
	    GoodsDao  stu = null;  
	    try{  
	        stu = (GoodsDao )super.clone();  
	    }catch(CloneNotSupportedException e) {  
	        e.printStackTrace();  
	    }  
	    return stu;  
	}  

	/**
	 * Takes only the 18 persisted columns, in table column order, and is called by
	 * GoodsDaoDao.readEntity. Discount, quantity, status, isScanManuallyAdd and the other
	 * in-memory fields stay at 0 or null.
	 */
	public GoodsDao(Long _id, int id, int categId, int categChildId,
			long barcode, String brand, String name, String url,
			int isMemberDiscount, String descr, boolean is_checked,
			String categ_name, String retail,
			String cost,  int onsell,
			String goods_type, int stockSwitch, int is_valid
			) {
		super();
		this._id = _id;
		this.id = id;
		this.categId = categId;
		this.categChildId = categChildId; 
		this.barcode = barcode;
		this.brand = brand;
		this.name = name;
		this.url = url;
		this.isMemberDiscount = isMemberDiscount;
		this.descr = descr;
		this.isChecked = is_checked;
		this.categName = categ_name;
		this.retail = retail;

		this.cost = cost;
		this.onsell = onsell;		
		this.goodsType = goods_type;
		this.stockSwitch = stockSwitch;
		this.isValid = is_valid;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	public int getAddNums() {
		return addNums;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public String getAverageCost() {
		return averageCost;
	}

	public long getBarcode() {
		return barcode;
	}

	public String getBrand() {
		return brand;
	}

	public int getCategChildId() {
		return categChildId;
	}

	public String getCategChildName() {
		return categChildName;
	}

	public int getCategId() {
		return categId;
	}

	public String getCategName() {
		return categName;
	}

	public  String getCost() {
		return cost;
	}

	public String getDescr() {
		return descr;
	}

	public int getDiscount() {
		return discount;
	}

	public BigDecimal getGoodsDiscount() {
		return goodsDiscount;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public int getId() {
		return id;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public int getIsMemberDiscount() {
		return isMemberDiscount;
	}
	
	public int getIsScanManuallyAdd() {
		return isScanManuallyAdd;
	}

	public int getIsValid() {
		return isValid;
	}

	public String getMsg() {
		return msg;
	}

	public String getName() {
		return name;
	}

	public int getOnsell() {
		return onsell;
	}

	public int getProId() {
		return proId;
	}

	public String getProName() {
		return proName;
	}

	public String getProType() {
		return proType;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getRealityPrice() {
		return realityPrice;
	}

	public String getRetail() {
		return retail;
	}

	public double getSpecialPrice() {
		return specialPrice;
	}

	public int getStatus() {
		return status;
	}

	public int getStockSwitch() {
		return stockSwitch;
	}

	public String getUrl() {
		return url;
	}

	public String getWeighKey() {
		return weighKey;
	}

	public Long get_id() {
		return _id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * True only when status is exactly 1; the default 0 or any other value gives false.
	 */
	public boolean isSuccess(){
		return status==1;
	}
	
	public void setAddNums(int addNums) {
		this.addNums = addNums;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public void setAverageCost(String averageCost) {
		this.averageCost = averageCost;
	}

	public void setBarcode(long barcode) {
		this.barcode = barcode;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setCategChildId(int categChildId) {
		this.categChildId = categChildId;
	}

	public void setCategChildName(String categChildName) {
		this.categChildName = categChildName;
	}

	public void setCategId(int categId) {
		this.categId = categId;
	}

	public void setCategName(String categName) {
		this.categName = categName;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setGoodsDiscount(BigDecimal goodsDiscount) {
		this.goodsDiscount = goodsDiscount;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Auto-unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setIsMemberDiscount(int isMemberDiscount) {
		this.isMemberDiscount = isMemberDiscount;
	}
	
	public void setIsScanManuallyAdd(int isScanManuallyAdd) {
		this.isScanManuallyAdd = isScanManuallyAdd;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnsell(int onsell) {
		this.onsell = onsell;
	}

	public void setProId(int proId) {
		this.proId = proId;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public void setProType(String proType) {
		this.proType = proType;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRealityPrice(String realityPrice) {
		this.realityPrice = realityPrice;
	}

	public void setRetail(String retail) {
		this.retail = retail;
	}

	public void setSpecialPrice(double specialPrice) {
		this.specialPrice = specialPrice;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStockSwitch(int stockSwitch) {
		this.stockSwitch = stockSwitch;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWeighKey(String weighKey) {
		this.weighKey = weighKey;
	}

	
	public void set_id(Long _id) {
		this._id = _id;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(_id);
		dest.writeInt(id);
		dest.writeInt(categId);
		dest.writeInt(categChildId);
		dest.writeLong(barcode);
		dest.writeString(brand);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeInt(isMemberDiscount);
		dest.writeString(descr);
		dest.writeByte((byte) (isChecked ? 1 : 0));
		dest.writeString(categName);
		dest.writeString(retail);
		dest.writeString(cost);
		dest.writeInt(onsell);
		dest.writeString(goodsType);
		dest.writeInt(stockSwitch);
		dest.writeInt(isScanManuallyAdd);
		dest.writeInt(quantity);
		dest.writeInt(isValid);
		dest.writeInt(discount);
		// writeSerializable accepts a null BigDecimal, which the Parcel constructor reads back as
		// null.
		dest.writeSerializable(goodsDiscount);
		dest.writeDouble(specialPrice);
		dest.writeInt(addNums);
		dest.writeString(msg);
		dest.writeInt(status);
		dest.writeString(realityPrice);
		dest.writeString(proName);
		dest.writeInt(proId);
		dest.writeString(proType);
		dest.writeString(categChildName);
		dest.writeString(averageCost);
		dest.writeSerializable(amount);
		dest.writeString(weighKey);
	}

	
}
