// Stand-in for Minecraft 1.21's ChatScreen: Enter hands the typed line to method_44056 (sendMessage)
// and closes chat; method_44056 gives a slash command to the client command dispatcher and sends the
// rest to the server. It declares method_25432 (removed), as the game's chat screen does.
package net.minecraft;

import standin.Client;

public class class_408 extends class_437 {
    private String input;

    public class_408(String text, boolean draft) {
        super(class_2561.method_43470("Chat screen"));
        input = text;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        if (key.key() != Client.ENTER) {
            return super.method_25404(key);
        }
        method_44056(input, true);
        class_310.method_1551().method_1507(null);
        return true;
    }

    @Override
    public void method_25432() {
    }

    /**
     * addToHistory is ignored; the game also keeps the line in chat history.
     */
    public void method_44056(String chatText, boolean addToHistory) {
        Client.send(chatText);
    }

    @Override
    public boolean type(String text) {
        input = text;
        return true;
    }
}
