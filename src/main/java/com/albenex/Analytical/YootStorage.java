/*
 * Keeps task definitions, per-task memory values, a product catalog and a product report in the
 * private SQLite database "TaskDB", opening and closing a fresh connection inside every method.
 * initDB compares a version saved through Common with the app's versionCode and drops the Task and
 * TaskRecord tables when the app is newer. saveMemory and getMemory write and read the analyzer's
 * memory list, keyed by task ID and board name. SaveTask, getTask and deleteTask manage Task rows
 * by lowercased call key. SaveProduct rebuilds Product and empties ProductReport, which
 * SaveProductPeport, GetProductPeport and DeleteProductReport then edit one row at a time.
 */
package com.albenex.Analytical;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.core.Common;
import com.albenex.entity.ProductEntity;
import com.albenex.entity.TaskEntity;
import com.albenex.entity.UserLoginInfo;

import java.util.ArrayList;

public class YootStorage {
	/**
	 * Supplies the Context, current task ID and memory list used by saveMemory and getMemory; the
	 * other methods take their Context as a parameter.
	 */
	private IAnalyzer analyzer;
	
	public YootStorage(IAnalyzer _analyzer){
		analyzer=_analyzer;
	}

	public void initDB(Context context){
		// A stored value of 0 counts as a first run: the current versionCode is recorded and no
		// table is dropped.
		int dbVersion=Common.getIntData(context, "DBSTATE", "DB_UPDATE_VERSION");
		int nowVersion=0;
		// If the package lookup fails, nowVersion stays 0, which cannot exceed a positive stored
		// version, so nothing is dropped.
		try { 
			nowVersion=context.getPackageManager() 
					.getPackageInfo(context.getPackageName(),0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		if(dbVersion==0) Common.saveIntData(context, "DBSTATE", "DB_UPDATE_VERSION", nowVersion); 
		else{
			// Example: stored 3, versionCode 5, so Task and TaskRecord are dropped and 5 is
			// stored, and the next call with 5 does nothing. The version is saved only after both
			// drops succeed, so a failed drop is tried again on the next call.
			if(nowVersion > dbVersion){
				SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
				try{
					db.execSQL("DROP TABLE IF EXISTS Task");
					db.execSQL("DROP TABLE IF EXISTS TaskRecord"); 
					Common.saveIntData(context, "DBSTATE", "DB_UPDATE_VERSION", nowVersion); 
				}catch(Exception e){
					Log.e("error",e.getMessage());
				}				
				db.close();
			}
		}
	}
	
	public void saveMemory(String MemoryBoard){
		SQLiteDatabase db=analyzer.getContext().openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		try{
			// The table is created on first use. This board's rows for the current task are then
			// deleted, so a save replaces earlier values instead of adding to them.
			db.execSQL("create table if not exists TaskRecord (id Integer PRIMARY KEY AUTOINCREMENT,taskID int(4),MemoryBoard varchar(50),Name varchar(50),Value nvarchar(500),Type nvarchar(50),Parent int(4))");
			db.execSQL("delete from TaskRecord where MemoryBoard=? and TaskID="+analyzer.getTaskID(), new Object[]{String.valueOf(MemoryBoard)});
		}catch(Exception e){ 
			Log.e("error",e.getMessage());
		} 
			
		ArrayList<ValueEntity> list =analyzer.getMemoryList();
		// One ContentValues is reused for every row; each put overwrites the same five keys, and
		// Parent is never set, so it stays NULL.
		ContentValues cv=new ContentValues();
		for(int i=0;i<list.size();i++){
			String Name=list.get(i).getName();
			String Value=list.get(i).getValue();
			String Type=list.get(i).getType();
			// Entries with a null or empty name are skipped, and a null value or type is stored as
			// "". Example: ("a","1",null) and ("","x","y") give one row: a, 1, "".
			if(Name==null || Name.equals("")) continue;
			if(Value==null) Value="";
			if(Type == null) Type="";
			cv.put("taskID",analyzer.getTaskID());
			cv.put("MemoryBoard",MemoryBoard);
			cv.put("Name",Name);
			cv.put("Value",Value);
			cv.put("Type",Type);
			db.insert("TaskRecord", null, cv);
		}
		db.close();
	}
	
	
	public ArrayList<ValueEntity> getMemory(int taskID,String MemoryBoard){
		SQLiteDatabase db=analyzer.getContext().openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		ArrayList<ValueEntity> list=new ArrayList<ValueEntity>();
		Cursor c;
		try{ 
			// If TaskRecord does not exist yet, the query throws and an empty list is returned.
			// taskID is selected but not read back.
			c = db.rawQuery("select Name,Value,Type,taskID from TaskRecord where MemoryBoard=? and taskID="+taskID, new String[]{String.valueOf(MemoryBoard)});
		}catch(Exception e){
			db.close();
			return list;
		}
		
		// moveToFirst is false for an empty result, so the loop is skipped and an empty list is
		// returned.
		if(c.moveToFirst())
			for(int i=0; i<c.getCount();i++){ 
				c.moveToPosition(i);
				ValueEntity ve=new ValueEntity();
				ve.setName(c.getString(0));
				ve.setValue(c.getString(1));
				ve.setType(c.getString(2));
				list.add(ve);
			}
		c.close();
		db.close();
		return list;
	}	
	
	
	
	public void SaveTask(ArrayList<TaskEntity> taskList,Context context){ 
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		
		try{
			// Once the table exists, this plain CREATE fails; the exception is logged and ignored,
			// so the step acts as create-if-missing.
			db.execSQL("Create Table Task (id Integer PRIMARY KEY,Name nvarchar(100),Content text,Explain nvarchar(100),img nvarchar(100),CallKey nvarchar(100),Type nvarchar(100))"); 
		}catch(Exception e){ 
			Log.i("error",e.getMessage());
		} 
		
		try{
			// Every task in the list is assumed to share the first task's call key; all rows with
			// that lowercased key are removed before inserting. An empty list makes get(0) throw,
			// which is logged, and the loop then inserts nothing.
			db.execSQL("delete from Task where CallKey=?", new Object[]{String.valueOf(taskList.get(0).getCallKey()).toLowerCase()}); 
		}catch(Exception e){ 
			Log.i("error",e.getMessage());
		} 
		
		for(int i=0;i<taskList.size();i++){
			try{ 
				TaskEntity en =taskList.get(i);
				ContentValues cv=new ContentValues();
				// The entity's own ID becomes the primary key, so inserting an ID that already
				// exists fails and the row is not written. A null call key throws in toLowerCase,
				// and that row is skipped.
				cv.put("ID", en.getID());
				cv.put("Name",en.getName());
				cv.put("Content", en.getContent());
				cv.put("Explain", en.getExplain());
				cv.put("Img", en.getImg());
				cv.put("CallKey", en.getCallKey().toLowerCase());
				cv.put("Type", en.getType());
				db.insert("Task", null, cv); 
			}catch(Exception e){ 
				Log.e("error",e.getMessage());
			} 
		}
		db.close();
	}
	
	public void deleteTask(int taskID,Context context){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		// Each delete has its own try, so a missing TaskRecord table does not stop the Task row
		// from being deleted.
		try{
			db.execSQL("delete from TaskRecord where taskID="+taskID);
		}catch(Exception e){ }
		try{
			db.execSQL("delete from Task where ID="+taskID);
		}catch(Exception e){ }
		db.close();
	}
	
	public ArrayList<TaskEntity> getTask(Context context,String key){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		ArrayList<TaskEntity> list=new ArrayList<TaskEntity>();
		Cursor c;
		try{ 
			// The key is compared exactly as given; because SaveTask stores lowercased keys, a
			// mixed-case key finds nothing.
			c = db.rawQuery("select ID,name,Content,Explain,Img,CallKey,Type from Task where CallKey=?",new String[]{String.valueOf(key)});  
		}catch(Exception e){
			db.close();
			return list;
		}
		
		if(c.moveToFirst())
			for(int i=0; i<c.getCount();i++){ 
				c.moveToPosition(i);
				TaskEntity en=new TaskEntity();
				en.setID(c.getInt(0));
				en.setName(c.getString(1));
				en.setContent(c.getString(2));
				en.setExplain(c.getString(3));
				en.setImg(c.getString(4));
				en.setCallKey(c.getString(5));
				// The Type column is stored through setTypeString.
				en.setTypeString(c.getString(6));
				list.add(en);
			}
		c.close();
		db.close();
		return list;
	}
	
	public void CreateProductReport(Context context){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		
		try{
			// Dropping first means every call discards all existing report rows.
			db.execSQL("DROP TABLE IF EXISTS ProductReport");
			db.execSQL("Create Table ProductReport (id Integer PRIMARY KEY AUTOINCREMENT,ActivityID Integer,ProductID Integer,ClientID Integer,Code nvarchar(100),Name nvarchar(100),CategoryName nvarchar(100),Price float,SalesPrice float,SalesAmount Integer,UniqueKey nvarchar(100),DistributeID Integer,UniqueKeyDigit Integer,PriceMax float,PriceMin float,Storage int)"); 
		}catch(Exception e){ 
			Log.i("error",e.getMessage());
		} 
		
		db.close();
	}
	
	public ArrayList<ProductEntity> GetProductPeport(Context context){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		ArrayList<ProductEntity> list=new ArrayList<ProductEntity>();
		// Ordering by the autoincrement ID returns report rows in the order they were inserted.
		String Sql="select ID,ActivityID,ProductID,ClientID,Code,Name,CategoryName,SalesPrice,SalesAmount,UniqueKey,DistributeID,UniqueKeyDigit,PriceMax,PriceMin,Storage from ProductReport order by ID"; 
		Cursor c;
		try{ 
			c = db.rawQuery(Sql,null);  
		}catch(Exception e){
			db.close();
			return list; 
		}
			
		if(c.moveToFirst())
			for(int i=0; i<c.getCount();i++){ 
				c.moveToPosition(i);
				ProductEntity en=new ProductEntity();
				en.setID(c.getInt(0));
				en.setActivityID(c.getInt(1));
				en.setProductID(c.getInt(2));
				en.setClientID(c.getInt(3));
				en.setCode(c.getString(4));
				en.setName(c.getString(5));
				en.setCategoryName(c.getString(6));
				en.setSalesPrice(c.getFloat(7));
				en.setSalesAmount(c.getInt(8));
				en.setUniqueKey(c.getString(9));
				en.setDistributeID(c.getInt(10));
				en.setUniqueKeyDigit(c.getInt(11));
				en.setPriceMax(c.getFloat(12));
				en.setPriceMin(c.getFloat(13));
				en.setStorage(c.getInt(14));
				list.add(en);
			} 
		c.close();
		db.close();
		return list;
	}
	
	public void SaveProductPeport(ProductEntity en,Context context,boolean isAdd){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		
		ContentValues cv=new ContentValues();
		cv.put("ActivityID",en.getActivityID());
		cv.put("ProductID",en.getProductID());
		cv.put("ClientID",en.getClientID());
		cv.put("Code",en.getCode());
		cv.put("Name",en.getName()); 
		cv.put("CategoryName",en.getCategoryName());
		cv.put("Price",en.getPrice());
		cv.put("SalesPrice",en.getSalesPrice());
		cv.put("SalesAmount", en.getSalesAmount()); 
		cv.put("UniqueKey", en.getUniqueKey());
		cv.put("DistributeID",en.getDistributeID());
		cv.put("UniqueKeyDigit",en.getUniqueKeyDigit());
		cv.put("PriceMax",en.getPriceMax());
		cv.put("PriceMin",en.getPriceMin());
		cv.put("Storage",en.getStorage());
		
		// When adding, a new row gets an automatic ID and en.getID() is ignored. When updating,
		// the row whose ID matches en.getID() is changed, and an unmatched ID changes nothing.
		if(isAdd)
			db.insert("ProductReport", null, cv);
		else{
			String[] args={String.valueOf(en.getID())};
			db.update("ProductReport", cv, " ID=?", args);
		}
		db.close();
	}
	
	
	public void SaveProduct(ArrayList<ProductEntity> list,Context context){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		
		try{
			// The catalog is rebuilt from scratch on each call, and CreateProductReport below also
			// empties the report.
			db.execSQL("DROP TABLE IF EXISTS Product");
			db.execSQL("Create Table Product (id Integer PRIMARY KEY AUTOINCREMENT,ActivityID Integer,ProductID Integer,ClientID Integer,Code nvarchar(100),Name nvarchar(100),CategoryName nvarchar(100),Price float,SalesPrice float,SalesAmount Integer,UniqueKey nvarchar(100),DistributeID Integer,UniqueKeyDigit integer,PriceMax float,PriceMin float)"); 
		}catch(Exception e){ 
			Log.i("error",e.getMessage());
		} 
		
		CreateProductReport(context);
		for(int i=0;i<list.size();i++){
			try{ 
				ProductEntity en =list.get(i);
				ContentValues cv=new ContentValues();
				cv.put("ActivityID",en.getActivityID());
				cv.put("ProductID",en.getProductID());
				cv.put("ClientID",en.getClientID());
				cv.put("Code",en.getCode());
				cv.put("Name",en.getName()); 
				cv.put("CategoryName",en.getCategoryName());
				cv.put("Price",en.getPrice());
				// Each product starts with its list price as SalesPrice and a quantity of 1.
				cv.put("SalesPrice",en.getPrice());
				cv.put("SalesAmount", 1); 
				cv.put("UniqueKey", en.getUniqueKey());
				cv.put("DistributeID",en.getDistributeID());
				cv.put("UniqueKeyDigit", en.getUniqueKeyDigit());
				cv.put("PriceMax",en.getPriceMax());
				cv.put("PriceMin",en.getPriceMin());
				db.insert("Product", null, cv); 
			}catch(Exception e){ 
				Log.e("error",e.getMessage());
			}
		}
		db.close();
		
		//设置同步状态
		SharedPreferences sharedPreferences = context.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit(); 
		edit.putInt("ProductLocalData", UserLoginInfo.userinfo.getID());
		edit.commit();
		
	}
	
	
	public ArrayList<ProductEntity> GetProductList(Context context,String condition){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);
		ArrayList<ProductEntity> list=new ArrayList<ProductEntity>();
		
		String Sql="select ID,ActivityID,ProductID,ClientID,Code,Name,CategoryName,SalesPrice,SalesAmount,UniqueKey,DistributeID,UniqueKeyDigit,PriceMax,PriceMin from Product where name like ? or code like ?";
		// Example: condition "ab" gives "%ab%", which matches any name or code containing ab. An
		// empty condition matches every row with a non-null name or code, and a null condition
		// becomes "%null%" through string concatenation.
		String pattern="%"+condition+"%";
		
		Cursor c;
		try{ 
			c = db.rawQuery(Sql,new String[]{pattern,pattern});  
		}catch(Exception e){
			db.close();
			return list; 
		}
			
		if(c.moveToFirst())
			for(int i=0; i<c.getCount();i++){ 
				c.moveToPosition(i);
				ProductEntity en=new ProductEntity();
				en.setID(c.getInt(0));
				en.setActivityID(c.getInt(1));
				en.setProductID(c.getInt(2));
				en.setClientID(c.getInt(3));
				en.setCode(c.getString(4));
				en.setName(c.getString(5));
				en.setCategoryName(c.getString(6));
				en.setSalesPrice(c.getFloat(7));
				en.setSalesAmount(c.getInt(8));
				en.setUniqueKey(c.getString(9));
				en.setDistributeID(c.getInt(10));
				en.setUniqueKeyDigit(c.getInt(11));
				en.setPriceMax(c.getFloat(12));
				en.setPriceMin(c.getFloat(13));
				list.add(en);
			} 
		c.close();
		db.close();
		return list;
	}
	
	
	public int DeleteProductReport(int ID, Context context){
		SQLiteDatabase db=context.openOrCreateDatabase("TaskDB", Context.MODE_PRIVATE,null);

		
		try{ 
			// Returns 1 whether or not a row matched or the delete threw.
			db.execSQL("DELETE From ProductReport where ID="+ID);  
		}catch(Exception e){
			Log.i("error",e.getMessage());
		}
		db.close();
		return 1;
	}
	
}
