/*
 * Click handler for one product row: on click it passes its GoodDTO to the owning ProductAdapter's
 * listener, and does nothing while no listener is set.
 */
package com.obrefen.nb.adapters;

import android.view.View;

import com.obrefen.nb.dtos.GoodDTO;

class GoodLeftActionListener implements android.view.View.OnClickListener{

	final ProductAdapter owner;
	private final GoodDTO good;
	
	GoodLeftActionListener(ProductAdapter owner, GoodDTO good){
		this.owner = owner;
		this.good = good;
	}

	@Override
	public void onClick(View v) {
		if(owner.listener != null ){
			
			owner.listener.onGoodAction(good);
			
		}
		
	}

}
