// Stand-in for the game's socket.io server (render/SocketClient's peer), on netty-socketio at
// 127.0.0.1:Screen.PORT: friend rooms with a number, pairing of two find2 players, relaying hero,
// mili, skil, sync and talk to the opponent, "low" below minVersion, "ing" while the same user id
// plays on another live connection. Replies are events of the request's name. Every other HTTP
// request on the port goes on to the REST stand-in GameServer at Screen.PORT + 1.
package com.caldedor.vs4.stubs;

import com.caldedor.vs4.render.Screen;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.MultiTypeArgs;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.util.concurrent.DefaultEventExecutorGroup;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class SocketServer {

    /** Lowest client versionCode served; older clients get "low" (-Dvs4.minVersion for the start). */
    public static int minVersion = Integer.getInteger("vs4.minVersion", 1);

    static SocketIOServer server;
    static DefaultEventExecutorGroup restThreads;
    static Map<UUID, Player> players = new HashMap<>();
    static Map<String, Player[]> rooms = new HashMap<>();
    static Player waiting;
    static Random random = new Random();

    static class Player {
        SocketIOClient client;
        String id, room;
        Player opp;
        /** paired by its last search, so that a cancel comes too late */
        boolean found;
        String bid = "0", picks = "";
        int seq;

        void send(String event, Object... args) {
            client.sendEvent(event, args);
        }
    }

    public static void start() {
        stop();
        players = new HashMap<>();
        rooms = new HashMap<>();
        waiting = null;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(Screen.PORT);
        config.setAllowCustomRequests(true);
        config.getSocketConfig().setReuseAddress(true);
        restThreads = new DefaultEventExecutorGroup(2);
        server = new SocketIOServer(config);
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(restThreads, WRONG_URL_HANDLER, "rest", new RestForwarder());
            }
        });
        String[] events = {"room", "find2", "hero", "mili", "skil", "sync", "talk", "set_id"};
        for (String event : events) {
            server.addMultiTypeEventListener(event, (client, data, ack) -> handle(event, client, data),
                    String.class, String.class, String.class, String.class);
        }
        server.addDisconnectListener(SocketServer::dropped);
        server.start();
    }

    public static void stop() {
        if (server == null) return;
        server.stop();
        restThreads.shutdownGracefully();
        server = null;
    }

    static synchronized void dropped(SocketIOClient client) {
        if (waiting != null && waiting.client == client) waiting = null;
    }

    static synchronized void handle(String event, SocketIOClient client, MultiTypeArgs data) {
        List<Object> a = data.getArgs();
        Player p = players.get(client.getSessionId());
        if (event.equals("set_id")) {
            // after a reconnect: the old player, with its opponent, moves to the new connection
            for (Player old : new ArrayList<>(players.values())) {
                if (a.get(0).equals(old.id) && !old.client.isChannelOpen()) {
                    players.remove(old.client.getSessionId());
                    old.client = client;
                    players.put(client.getSessionId(), old);
                }
            }
            return;
        }
        if (event.equals("room") || event.equals("find2")) {
            if (Integer.parseInt((String) a.get(1)) < minVersion) {
                client.sendEvent(event, "low");
                return;
            }
            String id = (String) a.get(0);
            if (p == null) {
                p = new Player();
                p.client = client;
                players.put(client.getSessionId(), p);
            }
            if (!id.equals("::cancel") && !a.get(a.size() - 1).equals("ready")) {
                for (Player other : players.values()) {
                    if (other != p && id.equals(other.id) && other.opp != null && other.client.isChannelOpen()) {
                        client.sendEvent(event, "ing");
                        return;
                    }
                }
                p.id = id;
            }
            if (event.equals("find2")) find(p, id.equals("::cancel"));
            else room(p, (String) a.get(3));
            return;
        }
        if (p == null || p.opp == null) return;
        if (event.equals("hero")) {
            // a[1] is the picked hero id or -1, a[2] the bid; each side gets its own list first.
            // Only a new pick or bid is answered: a resent pick or a repeated bid tells nothing new.
            String pick = "," + a.get(1);
            boolean changed = !a.get(2).equals(p.bid);
            if (!a.get(1).equals("-1") && !(p.picks + p.opp.picks + ",").contains(pick + ",")) {
                p.picks += pick;
                changed = true;
            }
            if (!changed) return;
            p.bid = (String) a.get(2);
            p.send("hero", p.bid + p.picks + "|" + p.opp.bid + p.opp.picks);
            p.opp.send("hero", p.opp.bid + p.opp.picks + "|" + p.bid + p.picks);
        } else if (event.equals("mili") || event.equals("skil")) {
            p.send(event, "a");
            p.opp.send(event, a.get(2));
        } else if (event.equals("sync")) {
            // the entry ends in ":"; a number that grows per receiver is put after it
            p.send("sync", "n");
            p.opp.send("sync", a.get(2) + "" + ++p.opp.seq);
        } else if (event.equals("talk")) {
            p.opp.send("talk", a.get(1));
        }
    }

    static void find(Player p, boolean cancel) {
        if (cancel) {
            // only a player that its search paired is too late to cancel; an opponent from a
            // friend room or an earlier game is no match of this search
            p.send("find2", p.found ? "cantcancel" : "cancel");
            if (waiting == p) waiting = null;
        } else if (waiting == null || waiting == p || !waiting.client.isChannelOpen()) {
            waiting = p;
            p.opp = null;
            p.found = false;
            p.send("find2", "a");
        } else {
            Player first = waiting;
            waiting = null;
            pair(first, p, "find2");
        }
    }

    static void room(Player p, String action) {
        if (action.equals("make")) {
            String code;
            do {
                code = "" + (1000 + random.nextInt(9000));
            } while (rooms.containsKey(code));
            rooms.put(code, new Player[]{p, null});
            p.room = code;
            p.send("room", "number", code);
        } else if (action.equals("ready")) {
            // the host is back from a game: the room takes a new guest
            Player[] room = rooms.get(p.room);
            if (room != null) room[1] = null;
        } else if (action.equals("leave")) {
            if (p.room != null) rooms.remove(p.room);
            p.room = null;
            p.send("room", "end");
        } else {
            Player[] room = rooms.get(action.substring("join:".length()));
            if (room == null || !room[0].client.isChannelOpen()) {
                p.send("room", "notfound");
            } else if (room[1] != null) {
                p.send("room", "room_ing");
            } else {
                room[1] = p;
                pair(room[0], p, "room");
            }
        }
    }

    /** first plays as host ("1"); each side gets the other's id and the record "me,profile:opp,profile". */
    static void pair(Player first, Player second, String event) {
        first.opp = second;
        second.opp = first;
        for (Player x : new Player[]{first, second}) {
            x.found = event.equals("find2");
            x.bid = "0";
            x.picks = "";
            x.seq = 0;
            String record = x.id + "," + GameServer.profile(x.id) + ":" + x.opp.id + "," + GameServer.profile(x.opp.id);
            x.send(event, x == first ? "1" : "0", x.opp.id, record);
        }
    }

    /** Passes a request that isn't socket.io's on to GameServer and its answer back. */
    static class RestForwarder extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + (Screen.PORT + 1) + req.uri()).openConnection();
            c.setRequestMethod(req.method().name());
            byte[] body = ByteBufUtil.getBytes(req.content());
            String type = req.headers().get(HttpHeaderNames.CONTENT_TYPE);
            if (type != null) c.setRequestProperty("Content-Type", type);
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) in.transferTo(out);
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status),
                    Unpooled.wrappedBuffer(out.toByteArray()));
            if (c.getContentType() != null) res.headers().set(HttpHeaderNames.CONTENT_TYPE, c.getContentType());
            res.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, out.size());
            res.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
