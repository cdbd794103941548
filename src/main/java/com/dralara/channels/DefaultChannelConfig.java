/*
 * Stores five channel settings in volatile fields and exposes them both through typed getters and
 * setters and through a generic ChannelOption lookup that dispatches on the option's name. String
 * getters turn a stored null into an empty string. The player limit starts at -1, which onConnect
 * in DefaultChannel treats as unlimited.
 */
package com.dralara.channels;

import java.util.HashMap;
import java.util.Map;

public class DefaultChannelConfig implements ChannelConfig {

    private volatile int maxplayers = -1;
    private volatile String prefix = "";
    private volatile String name = "";
    private volatile String connectMessage = "";
    private volatile String disconnectMessage = "";

    /**
     * Builds a fresh map from each given option to its current value; getOptions passes the five
     * built-in options.
     */
    protected Map<ChannelOption<?>, Object> getOptions(ChannelOption<?>... options) {
        Map<ChannelOption<?>, Object> m = new HashMap<>();
        for (ChannelOption<?> o : options) {
            m.put(o, getOption(o));
        }
        return m;
    }

    @Override
    public Map<ChannelOption<?>, Object> getOptions() {
        return getOptions(ChannelOption.MAX_PLAYERS, ChannelOption.PREFIX, ChannelOption.NAME,
                ChannelOption.CONNECT_MESSAGE, ChannelOption.DISCONNECT_MESSAGE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getOption(ChannelOption<T> option) {
        // Options compare by name, so a separately created ChannelOption named "prefix" matches
        // PREFIX here; any name not matched returns null.
        if (option.equals(ChannelOption.MAX_PLAYERS)) {
            return (T) (Integer) getMaxPlayers();
        }
        if (option.equals(ChannelOption.PREFIX)) {
            return (T) getPrefix();
        }
        if (option.equals(ChannelOption.NAME)) {
            return (T) getName();
        }
        if (option.equals(ChannelOption.CONNECT_MESSAGE)) {
            return (T) getConnectMessage();
        }
        if (option.equals(ChannelOption.DISCONNECT_MESSAGE)) {
            return (T) getDisconnectMessage();
        }
        return null;
    }

    @Override
    public ChannelConfig setOption(ChannelOption<?> option, Object value) {
        if (option.equals(ChannelOption.MAX_PLAYERS)) {
            // The value is cast to the option's type, so a value of the wrong type throws
            // ClassCastException and a null for MAX_PLAYERS throws NullPointerException on
            // unboxing. An unmatched option is ignored, and this is returned so calls can be
            // chained.
            setMaxPlayers((Integer) value);
        } else if (option.equals(ChannelOption.PREFIX)) {
            setPrefix((String) value);
        } else if (option.equals(ChannelOption.NAME)) {
            setName((String) value);
        } else if (option.equals(ChannelOption.CONNECT_MESSAGE)) {
            setConnectMessage((String) value);
        } else if (option.equals(ChannelOption.DISCONNECT_MESSAGE)) {
            setDisconnectMessage((String) value);
        }
        return this;
    }

    @Override
    public int getMaxPlayers() {
        return maxplayers;
    }

    @Override
    public void setMaxPlayers(int amount) {
        maxplayers = amount;
    }

    @Override
    public String getPrefix() {
        // A null passed to setPrefix is stored as-is and only replaced by an empty string here,
        // which keeps the prefix concatenation in DefaultChannel free of "null" text.
        if (prefix == null) {
            return "";
        }
        return prefix;
    }

    @Override
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getConnectMessage() {
        if (connectMessage == null) {
            return "";
        }
        return connectMessage;
    }

    @Override
    public void setConnectMessage(String message) {
        this.connectMessage = message;
    }

    @Override
    public String getDisconnectMessage() {
        if (disconnectMessage == null) {
            return "";
        }
        return disconnectMessage;
    }

    @Override
    public void setDisconnectMessage(String message) {
        this.disconnectMessage = message;
    }
}
