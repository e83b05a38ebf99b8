/**
 * Runs the action by forwarding execute to the held controller's handle method.
 */
final class ActionDelegate implements Action
{
	
	private Controller controller;
	
	ActionDelegate(Controller controller)
	{
		this.controller = controller;
	}

	public final void execute()
	{
		this.controller.handle();
	}
}
