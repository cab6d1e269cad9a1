/*
 * Four independent transport flags, all false by default. The copy constructor duplicates them,
 * and toString prints them for logs.
 */
package connection;

public final class TransportFlags {
    public boolean mobilePref;
    public boolean bt;
    public boolean wifiEth;
    public boolean wifiEthMobile;

    public TransportFlags(){
    	mobilePref = false;
    	bt = false;
    	wifiEth = false;
    	wifiEthMobile = false;
    }
    
    /**
     * Reads input directly, so a null input throws NullPointerException.
     */
    public TransportFlags(final TransportFlags input)
    {
        mobilePref = input.mobilePref;
        bt = input.bt;
        wifiEth = input.wifiEth;
        wifiEthMobile = input.wifiEthMobile;
    }
 
    @Override
    public String toString() {
        return "WifiEth = " + wifiEth +
                " WifiEthMobile = " + wifiEthMobile +
                " BT = " + bt +
                " MobilePref = " + mobilePref;
    }
}
