package com.lorvotor;

/**
 * Interface to communicate with android.
 */
public interface ActionResolver
{
	/**
	 * Interstitial and banner actions
	 * @param iID
	 */
	public void showInterstital(int iID, boolean force);
	/**
	 * In this code only showInterstital is called, with id 0 and force true.
	 */
	public void hideInterstital(int iID);
	public void showBanner(int iID);
	public void hideBanner(int iID);
	
	/**
	 * Link actions
	 * @param iID
	 */
	public void showLink(int iID);
	public void hideLink(int iID);
}
