package app.torch;

/**
	* The class manages the turning on/off of the flashlight.
*/
public abstract class TorchController {
	/**
		* Indicates whether the flash is on or not.
	*/
	public boolean on;
	
	/**
	 * Starts off. on changes only when this controller's own turnOn or turnOff succeeds.
	 */
	public TorchController() {
		this.on = false;
	}
  
  	/**
  		* Returns a boolean indicating whether the flash is on or not.
  	*/
	public abstract boolean isOn();

	/**
  		* Turns off the flash.
		* @throws TorchException if the flash cannot be switched off.
	*/
	public abstract void turnOff() throws TorchException;

  	/**
	  	* Turns on the flash.
		* @throws TorchException if the flash cannot be switched on.
  	*/
	public abstract void turnOn() throws TorchException;
}
