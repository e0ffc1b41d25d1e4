// Stand-in for Minecraft 1.21's HandledScreen, a container screen: a click on a slot goes to the
// server.
package net.minecraft;

import standin.Client;

public class class_465 extends class_437 {
    public class_465(class_2561 title) {
        super(title);
    }

    public void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
        Client.print("[server] slot " + slotId + " " + actionType);
    }
}
