package quirks;

/** A workaround that applies to this device. */
public class DeviceQuirk {
}
