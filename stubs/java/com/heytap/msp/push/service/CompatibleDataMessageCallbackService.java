// Stand-in for the OPPO/HeyTap push SDK's compatible message service (no registry serves the SDK).
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
