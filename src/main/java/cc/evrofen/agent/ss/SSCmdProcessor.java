package cc.evrofen.agent.ss;

/** Takes sslocal's commands (from its own thread) onto the driver's queue. */
public final class SSCmdProcessor implements SSDriver.CmdProcessor {
    private final SSDriver driver;

    public SSCmdProcessor(SSDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onCommand(int cmd, byte[] data) {
        SSDriver.getDispatcher(driver).post(new SSNotifyTask(driver, cmd, data));
    }
}
