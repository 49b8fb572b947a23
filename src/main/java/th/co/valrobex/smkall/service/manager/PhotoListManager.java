/*
 * Holds a list of RetroPhoto objects behind a plain getter and setter, and takes a Context from
 * Contextor when it is constructed.
 */
package th.co.valrobex.smkall.service.manager;

import android.content.Context;

import java.util.List;

import th.co.valrobex.smkall.service.common.model.RetroPhoto;

public class PhotoListManager{
	private Context context;
	private List<RetroPhoto> dao;
	
	public PhotoListManager() {
		context = Contextor.getInstance().getContext();
	}
	
	public List<RetroPhoto> getDao() {
		return dao;
	}

	public void setDao(List<RetroPhoto> dao) {
		this.dao = dao;
	}
}
