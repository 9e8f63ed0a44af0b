/*
 * Plays the Bluetooth two-player game on one MultiPlayer phone while the test acts as the other
 * phone. Bytes written to the shadow socket's feeder are what the phone reads, and bytes drained
 * from its sink are what it sends. Table keeps the test's own copy of the hearts rules, hands,
 * trick and points, so every message, shown card, playable card and score can be checked against
 * it. Messages are fixed-length strings whose first letter sets their type; run, await, poll,
 * expect and send move the main looper and the byte stream forward together. Reflection reaches
 * MultiPlayer's handler and its service's listening socket.
 */
package com.example.jigar.heart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import java.io.*;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

/** The two-player game over Bluetooth; the test plays the other phone through the shadow socket. */
@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
    /**
     * Address of the single bonded device; the device list and the connect intents point at it.
     */
    private static final String ADDR = "00:11:22:33:44:55";
    private static final long SEED = 22; // P2's deal: every seat takes points, seat 2 leads four tricks
    private BluetoothDevice peer;
    /**
     * feeder is what the phone reads, sink what it writes. link() sets both for whichever socket
     * the test plays through.
     */
    private OutputStream feeder;
    private PipedInputStream sink;
    private android.os.Handler phone; // MultiPlayer's handler for the service's events
    /**
     * Bytes drained from sink that poll() has not yet cut into messages.
     */
    private final StringBuilder inbox = new StringBuilder();
    /**
     * Every controller made by start(), so tearDown can stop and destroy each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        Play.reset();
        // One enabled adapter with one bonded device named Peer, which is the device list's only
        // paired row.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        peer = adapter.getRemoteDevice(ADDR);
        shadowOf(peer).setName("Peer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(peer));
        // MultiPlayer's seat and scores are static and outlive an activity, so each test starts
        // them at seat 0 and zero.
        MultiPlayer.whichP = 0;
        Arrays.fill(MultiPlayer.point, 0);
        Arrays.fill(MultiPlayer.totalScore, 0);
    }

    @After
    public void tearDown() throws IOException {
        // Stops and destroys every activity a test started so nothing carries into the next test.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        if (feeder != null) feeder.close(); // ends the service's reading thread
    }

    /** The rules, the hands, the trick on the table and the points. */
    private static class Table {
        /**
         * Four hands of 13 cards, taken in order: deal[s*13] to deal[s*13+12] is seat s. By
         * face(), card c has suit c/13 (s, d, c, h) and rank c%13, running from 2 to ace.
         */
        final List<List<Integer>> hands = new ArrayList<>();
        final List<Integer> trick = new ArrayList<>();
        final int[] pts = new int[4];
        int leader, tricks;
        boolean broken;

        Table(int[] deal) {
            for (int s = 0; s < 4; s++) {
                List<Integer> h = new ArrayList<>();
                for (int j = 0; j < 13; j++) h.add(deal[s * 13 + j]);
                // The holder of card 26, the two of clubs, leads the first trick.
                if (h.contains(26)) leader = s;
                hands.add(h);
            }
        }
        /**
         * The seat to play is the leader plus the cards already down. For example, leader 3 with
         * two cards down gives seat 1.
         */
        int turn() { return (leader + trick.size()) % 4; }
        /**
         * Point cards are 10, the queen of spades, and 39 to 51, the hearts.
         */
        static boolean point(int c) { return c == 10 || c >= 39; }
        /**
         * When leading, the first trick must open with 26; later leads may be anything but a heart
         * unless hearts are broken or the hand holds only hearts. When following, the led suit is
         * required if held. Otherwise any card goes, except that on the first trick a point card
         * is allowed only from a hand of nothing but point cards.
         */
        boolean legal(int seat, int card) {
            List<Integer> h = hands.get(seat);
            if (!h.contains(card)) return false;
            if (trick.isEmpty())
                return tricks == 0 ? card == 26 : card < 39 || broken || h.stream().allMatch(c -> c >= 39);
            int suit = trick.get(0) / 13;
            if (card / 13 == suit) return true;
            if (h.stream().anyMatch(c -> c / 13 == suit)) return false;
            return tricks > 0 || !point(card) || h.stream().allMatch(Table::point);
        }
        /**
         * The first legal card in the hand's order.
         */
        int choose(int seat) { return hands.get(seat).stream().filter(c -> legal(seat, c)).findFirst().get(); }
        /**
         * Checks turn and legality before removing the card. Only a heart marks hearts broken; the
         * queen does not.
         */
        void play(int seat, int card) {
            assertEquals(turn(), seat);
            assertTrue("illegal " + card + " from seat " + seat, legal(seat, card));
            hands.get(seat).remove((Integer) card);
            trick.add(card);
            broken |= card >= 39;
        }
        /**
         * The winner is the highest card of the led suit. Its offset in the trick is added to the
         * leader, so leader 2 with the best card at index 3 makes seat 1 win and lead next. The
         * winner takes 13 for the queen and 1 per heart.
         */
        void close() {
            int best = 0;
            for (int i = 1; i < 4; i++)
                if (trick.get(i) / 13 == trick.get(0) / 13 && trick.get(i) > trick.get(best)) best = i;
            leader = (leader + best) % 4;
            for (int c : trick) pts[leader] += c == 10 ? 13 : c >= 39 ? 1 : 0;
            trick.clear();
            tricks++;
        }
        int[] roundPoints() { // all 26 to one seat: a moon shot
            // On a moon shot the shooter scores 0 and the other three 26 each, so a round totals
            // 26 or 78.
            for (int s = 0; s < 4; s++)
                if (pts[s] == 26) { int[] m = {26, 26, 26, 26}; m[s] = 0; return m; }
            return pts;
        }
    }

    /**
     * The two-digit card field used in every message: 5 becomes "05".
     */
    private static String two(int c) { return (c < 10 ? "0" : "") + c; }

    private void link(BluetoothSocket socket) {
        feeder = shadowOf(socket).getInputStreamFeeder();
        sink = shadowOf(socket).getOutputStreamSink();
    }

    /** Runs the phone for ms, collecting what it sends. */
    private void run(long ms) throws IOException {
        // idleFor moves the main looper's clock on by ms and runs whatever falls due. The sink is
        // then drained one byte per char.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        while (sink != null && sink.available() > 0) inbox.append((char) sink.read());
    }

    /**
     * Retries every 50 looper milliseconds and fails after 15 s of wall time. The sleep gives the
     * service's socket threads, which run outside the looper, time to move data.
     */
    private void await(BooleanSupplier cond, String what) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !cond.getAsBoolean(); run(50)) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(1);
        }
    }

    /** The next whole message from the phone, or null. */
    private String poll() {
        // Message length comes from the first letter. z is 1 + 52*3 = 157, because each card is
        // two digits and a space. c is 7 and d is 1. Anything else, such as p, q or "sent", is 4.
        // An incomplete message stays in inbox.
        char t = inbox.length() == 0 ? ' ' : inbox.charAt(0);
        int n = t == 'z' ? 157 : t == 'c' ? 7 : t == 'd' ? 1 : 4;
        if (inbox.length() < n) return null;
        String m = inbox.substring(0, n);
        inbox.delete(0, n);
        return m;
    }

    private String expect(char type) throws Exception {
        // A one-element array so the lambda can hand back the message it polled.
        String[] m = new String[1];
        await(() -> (m[0] = poll()) != null, "message " + type);
        assertEquals("message " + m[0], type, m[0].charAt(0));
        return m[0];
    }

    /** Writes one message; waits until the phone has read it alone and handled it. */
    private void send(String m) throws Exception {
        feeder.write(m.getBytes());
        feeder.flush();
        // Waiting until the handler holds a MESSAGE_READ keeps each write from being read together
        // with the next one. run(0) then lets the handler process it before the test goes on.
        for (long end = System.currentTimeMillis() + 5000; !phone.hasMessages(MultiPlayer.MESSAGE_READ); Thread.sleep(1))
            assertTrue("phone did not read " + m, System.currentTimeMillis() < end);
        run(0);
    }

    /** The peer connects to the phone that listens, as Player 1's phone would. */
    private void connectToListening(MultiPlayer a) throws Exception {
        // Reaches the service's accept thread by reflection and makes its server socket accept the
        // peer. That returns the connected socket the test plays through.
        Object listening = field(field(a, "mChatService"), "acceptThread");
        link(shadowOf((BluetoothServerSocket) field(listening, "serverSocket")).deviceConnected(peer));
        await(() -> "Connected to Peer".equals(ShadowToast.getTextOfLatestToast()), "connection");
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Taps a SelectPlayer button and starts the MultiPlayer it asked for. button17 gives seat 0
     * (P1) and button18 gives seat 2 (P2), as whichP shows.
     */
    private MultiPlayer fromSelectPlayer(int button) throws Exception {
        SelectPlayer sp = start(SelectPlayer.class, null);
        sp.findViewById(button).performClick();
        MultiPlayer a = start(MultiPlayer.class, shadowOf(sp).getNextStartedActivity());
        // Kept so send() can see when the phone has read a message.
        phone = (android.os.Handler) field(a, "mHandler");
        return a;
    }

    /**
     * Views and drawables are looked up by name because their names are numbered; getIdentifier
     * gives 0 for an unknown name.
     */
    private static int res(Activity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }
    private static View view(Activity a, String id) { return a.findViewById(res(a, id, "id")); }
    /**
     * Hand slot 0 has the id iimageView0; the others are imageView1 to imageView12.
     */
    private static View card(Activity a, int i) { return view(a, i == 0 ? "iimageView0" : "imageView" + i); }
    private static String text(Activity a, String id) { return ((TextView) view(a, id)).getText().toString(); }
    private static int shown(View v) { return shadowOf(v.getBackground()).getCreatedFromResId(); }
    /**
     * Example: c = 10 gives suit 's' and rank index 10, where "jqk1".charAt(1) = 'q', so the
     * drawable is sq. c = 26 gives c2.
     */
    private static int face(Activity a, int c) { // s2 .. s10, sj, sq, sk, s1, then d, c, h
        return res(a, "sdch".charAt(c / 13) + (c % 13 < 9 ? "" + (c % 13 + 2) : "jqk1".charAt(c % 13 - 9) + ""), "drawable");
    }

    /**
     * Finds only fields declared on the object's own class, not inherited ones.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Checks that the playable cards (alpha 1) are exactly the legal ones, and taps the first. */
    private int tap(Activity a, Table t, int seat) {
        // Only visible cards count, and alpha 1 marks a card playable. Both lists follow hand
        // order, so the card tapped and returned is the first playable one.
        List<Integer> playable = new ArrayList<>(), legal = new ArrayList<>();
        int first = -1;
        for (int i = 0; i < 13; i++) {
            int c = MultiPlayer.playerCards[seat][i];
            if (card(a, i).getVisibility() != View.VISIBLE) continue;
            if (t.legal(seat, c)) legal.add(c);
            if (card(a, i).getAlpha() == 1f && playable.add(c) && first < 0) first = i;
        }
        assertEquals("playable cards of seat " + seat, legal, playable);
        card(a, first).performClick();
        return playable.get(0);
    }

    @Test
    public void p1PicksPeerDealsPlaysRoundAndContinues() throws Exception {
        // P1 opens the device list for a result. Tapping its first paired row finishes the list,
        // and the result is fed back to MultiPlayer.
        MultiPlayer a = fromSelectPlayer(R.id.button17);
        assertEquals(0, MultiPlayer.whichP);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        DeviceListActivity list = start(DeviceListActivity.class, pick.intent);
        ListView rows = list.findViewById(R.id.paired_devices);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        link(peer.createRfcommSocketToServiceRecord(UUID.randomUUID()));

        // The deal is "z" then 52 two-digit cards, each followed by a space. Card k goes to seat
        // k/13, slot k%13; for example, k = 14 is seat 1, slot 1.
        String z = expect('z');
        assertEquals("Connected to Peer", ShadowToast.getTextOfLatestToast());
        int[] deal = new int[52];
        for (int k = 0; k < 52; k++) {
            assertEquals(' ', z.charAt(3 + 3 * k));
            deal[k] = Integer.parseInt(z.substring(1 + 3 * k, 3 + 3 * k));
            assertEquals((Integer) deal[k], MultiPlayer.playerCards[k / 13][k % 13]);
        }
        // No card is dealt twice.
        assertEquals(52, Arrays.stream(deal).distinct().count());

        Table t = new Table(deal);
        Integer tapped = null;
        View table = a.findViewById(R.id.rltest);
        // Loops until the round table rltest appears, allowing 3000 steps. c reports a card put
        // down. "sent" asks the test to play seat 2, whose card goes back as p2 plus two digits.
        // Any other message closes the trick.
        for (int step = 0; table.getVisibility() != View.VISIBLE; step++) {
            assertTrue("stalled after trick " + t.tricks, step < 3000);
            Thread.sleep(1);
            run(50);
            for (String m; (m = poll()) != null; ) {
                if (m.charAt(0) == 'c') { // slot, card, seat, cards down, leader
                    // Fields by index are slot 1, card 2-3, seat 4, cards down 5, leader 6. For
                    // example, c100120 is slot 1, card 00, seat 1, 2 down, leader 0.
                    int seat = m.charAt(4) - '0', card = Integer.parseInt(m.substring(2, 4));
                    assertEquals(m, "" + t.trick.size() + t.leader, "" + m.charAt(1) + m.charAt(6));
                    // A seat-0 card must be the one this test tapped. Clearing tapped allows the
                    // next tap.
                    if (seat == 0) { assertEquals(m, tapped, (Integer) card); tapped = null; }
                    t.play(seat, card);
                    assertEquals(m, t.trick.size(), m.charAt(5) - '0');
                } else if (m.equals("sent")) {
                    int card = t.choose(2);
                    t.play(2, card);
                    send("p2" + two(card));
                } else {
                    t.close();
                    // q carries the winner, then the tricks done in two digits. For example, q312
                    // means trick 12 was won by seat 3.
                    assertEquals("winner, next trick", "q" + t.leader + two(t.tricks), m);
                }
            }
            // Taps only when the phone and the model both say it is seat 0's turn and no tap is
            // still waiting to be reported, so each card is tapped once.
            if (MultiPlayer.currentPlayer == 0 && t.tricks < 13 && t.turn() == 0 && t.trick.size() < 4 && tapped == null)
                tapped = tap(a, t, 0);
        }
        assertEquals(13, t.tricks);
        int[] want = t.roundPoints();
        for (int s = 0; s < 4; s++) {
            // On P1, seat s's round points are in textView14+s and its total in textView18+s. They
            // match because the totals started at 0.
            assertEquals("round points of seat " + s, want[s] + "", text(a, "textView" + (14 + s)));
            assertEquals("total of seat " + s, want[s] + "", text(a, "textView" + (18 + s)));
        }
        assertTrue(Arrays.asList(26, 78).contains(Arrays.stream(want).sum()));

        // Continue sends d and deals the next round at once, hiding the round table.
        a.findViewById(R.id.button).performClick(); // Continue
        run(0);
        assertEquals("d", poll());
        String next = expect('z'); // the next round is dealt
        assertEquals(View.GONE, a.findViewById(R.id.rltest).getVisibility());

        // When d comes from P2 instead, P1 deals again without sending d back, and the new deal
        // differs from the one before.
        inbox.setLength(0);
        send("d"); // P2 pressed Continue: P1 deals again, without sending "d" back
        await(() -> inbox.length() >= inbox.indexOf("z") + 157 && inbox.indexOf("z") >= 0, "a new deal");
        assertEquals(-1, inbox.indexOf("d"));
        assertNotEquals(next, inbox.substring(inbox.indexOf("z"), inbox.indexOf("z") + 157));
    }

    @Test
    public void p2WaitsForPeerPlaysSeat2ScoresTricksAndFollowsContinue() throws Exception {
        // P2 opens no device list. It listens, and connectToListening plays the peer connecting to
        // it.
        MultiPlayer a = fromSelectPlayer(R.id.button18);
        assertEquals(2, MultiPlayer.whichP);
        assertNull(shadowOf(a).getNextStartedActivity()); // no device list: P2 waits
        connectToListening(a);

        // The test deals as P1 would: a seeded shuffle, each hand sorted, all sent as one z
        // message. P2 shows hand 2, deck[26] to deck[38], face up in its slots.
        List<Integer> deck = new ArrayList<>();
        for (int c = 0; c < 52; c++) deck.add(c);
        Collections.shuffle(deck, new Random(SEED));
        for (int s = 0; s < 4; s++) Collections.sort(deck.subList(13 * s, 13 * s + 13));
        StringBuilder z = new StringBuilder("z");
        for (int c : deck) z.append(two(c)).append(' ');
        send(z.toString());
        for (int j = 0; j < 13; j++) assertEquals(face(a, deck.get(26 + j)), shown(card(a, j)));

        Table t = new Table(deck.stream().mapToInt(c -> c).toArray());
        // on P2: table spot and face-down row of seats 0, 1, 3; point views of seats 0..3
        String[] spot = {"p3", "p4", "", "p2"}, row = {"pp", "p2p", "", "p1p"};
        String[] points = {"textView2", "textView3", "textView", "textView4"};
        // For seat 2, the test sends "sent", taps the first playable card and expects the matching
        // p message. For other seats, it sends a c message and checks that the card lands on that
        // seat's spot while one of its face-down cards is hidden.
        while (t.tricks < 13) {
            while (t.trick.size() < 4) {
                int seat = t.turn();
                if (seat == 2) {
                    send("sent");
                    int card = tap(a, t, 2);
                    run(0);
                    assertEquals("p2" + two(card), expect('p'));
                    t.play(2, card);
                } else {
                    int card = t.choose(seat), slot = t.trick.size();
                    t.play(seat, card);
                    send("c" + slot + two(card) + seat + t.trick.size() + t.leader);
                    assertEquals(face(a, card), shown(view(a, spot[seat])));
                    // the column is the trick index ("move") taken from the last "q"
                    assertEquals(View.INVISIBLE, view(a, row[seat] + t.tricks).getVisibility());
                }
            }
            // Shown points must match the model before q is sent. run(600) and run(2600) let the
            // phone's timed steps run around the q.
            t.close();
            for (int s = 0; s < 4; s++)
                assertEquals("seat " + s + " after trick " + t.tricks, t.pts[s] + "", text(a, points[s]));
            run(600);
            send("q" + t.leader + two(t.tricks));
            run(2600);
        }
        // On P2, seat s's round points are in textView14+(s+2)%4, so its own seat 2 uses
        // textView14.
        await(() -> a.findViewById(R.id.rltest).getVisibility() == View.VISIBLE, "round table");
        int[] want = t.roundPoints();
        for (int s = 0; s < 4; s++)
            assertEquals("round points of seat " + s, want[s] + "", text(a, "textView" + (14 + (s + 2) % 4)));
        assertTrue(Arrays.asList(26, 78).contains(Arrays.stream(want).sum()));

        // d from the other phone starts the next round. The wake lock object stays the same, the
        // point views reset, heartBrokenSound is not in END state, and d is not sent back.
        android.os.PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        send("d");
        await(() -> a.findViewById(R.id.rltest).getVisibility() == View.GONE, "next round");
        assertSame("one wake lock for every round", screenOn, ShadowPowerManager.getLatestWakeLock());
        for (String p : points) assertEquals("a fresh table", "0", text(a, p));
        assertNotEquals("sounds of the new round", ShadowMediaPlayer.State.END,
                shadowOf((android.media.MediaPlayer) field(a, "heartBrokenSound")).getState());
        assertNull("d is not echoed", poll());
    }

    @Test
    public void p2ScoresTheOtherPhonesMoonShotAndTheGameEndAsP1Does() throws Exception {
        MultiPlayer a = fromSelectPlayer(R.id.button18);
        connectToListening(a);
        StringBuilder z = new StringBuilder("z"); // seat 0 hearts, 1 spades, 2 diamonds, 3 clubs
        for (int c : new int[]{39, 0, 13, 26}) for (int k = c; k < c + 13; k++) z.append(two(k)).append(' ');
        send(z.toString());
        // Seat 0 has 25 before the last trick, so taking the last heart gives it all 26. The other
        // three then get 26 each and reach 106.
        MultiPlayer.point[0] = 25; // seat 0 has taken all but the last heart
        Arrays.fill(MultiPlayer.totalScore, 80);
        MultiPlayer.totalScore[0] = 0;

        // Sets the leader to 0 and the trick count to 12 before the last trick's cards arrive.
        send("q012"); // the last trick, led by seat 0
        // Seat 0 leads 51 (slot 0, 1 down, leader 0), then seat 1 plays 00.
        send("c051010");
        send("c100120");
        send("sent");
        // A Table whose legal() accepts everything, so tap only clicks P2's first playable card,
        // 13.
        tap(a, new Table(new int[52]) { boolean legal(int seat, int card) { return true; } }, 2);
        run(0);
        assertEquals("p213", expect('p'));
        send("c326340");
        ActivityController<?> game = started.get(started.size() - 1);
        game.pause(); // the round end waits while paused, and the screen may turn off
        run(2000);
        assertEquals(View.GONE, a.findViewById(R.id.rltest).getVisibility());
        // While paused, the round table stays hidden and no wake lock is held.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        game.resume();
        run(2000);
        // P2's round views for seats 0 to 3; textView14 is this phone's seat 2.
        String[] seatRound = {"textView16", "textView17", "textView14", "textView15"};
        for (int s = 0; s < 4; s++) assertEquals("seat " + s, s == 0 ? "0" : "26", text(a, seatRound[s]));
        assertEquals("NEW GAME", text(a, "button"));
        assertEquals("YOU LOSE", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(MultiPlayer.totalScore)); // the next deal is a new game
        assertEquals(26, a.getSharedPreferences("totalPoints", 0).getInt("totalPoints", 0));
    }

    @Test
    public void p1FailedConnectionToastsAndListensAgain() throws Exception {
        // whichP is 0 from setUp, so this MultiPlayer asks for a device straight away.
        MultiPlayer a = start(MultiPlayer.class, null);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        BluetoothSocket refused = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Connecting to the chosen address fails. The phone toasts, its service returns to
        // STATE_LISTEN, and the Connect item opens the device list again.
        shadowOf(refused).setConnectException(new IOException("refused"));
        refused.close();
        Intent chosen = new Intent().putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, ADDR);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        await(() -> "Unable to connect device".equals(ShadowToast.getTextOfLatestToast()), "failure toast");
        TwoPlayerService service = (TwoPlayerService) field(a, "mChatService");
        await(() -> service.getState() == TwoPlayerService.STATE_LISTEN, "listening again");
        a.onOptionsItemSelected(new RoboMenuItem()); // Connect: the device list opens again
        pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
    }

    @Test
    public void withoutBluetoothScreensCloseAndWhenOffTheyAskToTurnItOn() {
        // With no adapter, both screens toast and finish in onCreate. With the adapter off,
        // SelectPlayer asks to enable it, and P2's MultiPlayer asks for a result and finishes when
        // refused.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        SelectPlayer sp = Robolectric.buildActivity(SelectPlayer.class).create().get();
        assertEquals("Bluetooth is not available", ShadowToast.getTextOfLatestToast());
        assertTrue(sp.isFinishing());
        assertTrue(Robolectric.buildActivity(MultiPlayer.class).create().get().isFinishing());

        ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(start(SelectPlayer.class, null)).getNextStartedActivity().getAction());
        MultiPlayer.whichP = 2;
        MultiPlayer a = start(MultiPlayer.class, null);
        ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(a).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing()); // refused
    }

    @Test
    public void backPopupGoesToMenuQuitsAndTogglesSound() {
        // Back opens a popup. item2 goes to the menu, and item3 does too while setting
        // StartingActivity.goHome to 1. item4 toggles sound, storing 0 or 1 under key a in
        // checkbox and in Option.SOn, and stays in the game.
        MultiPlayer.whichP = 2;
        MultiPlayer a = start(MultiPlayer.class, null);
        a.onBackPressed();
        assertTrue(shadowOf(ShadowPopupMenu.getLatestPopupMenu()).isShowing());
        String menu = StartingActivity.class.getName();
        Play.choose(R.id.item2);
        assertEquals(menu, shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        StartingActivity.goHome = 0;
        Play.choose(R.id.item3);
        assertEquals(1, StartingActivity.goHome);
        assertEquals(menu, shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        assertEquals("Sound off", Play.choose(R.id.item4));
        assertEquals(0, a.getSharedPreferences("checkbox", 0).getInt("a", -1));
        assertEquals(0, Option.SOn);
        a.onBackPressed();
        assertEquals("Sound on", Play.choose(R.id.item4));
        assertEquals(1, a.getSharedPreferences("checkbox", 0).getInt("a", -1));
        assertNull(shadowOf(a).getNextStartedActivity()); // the toggle stays in the game
    }

    @Test
    public void selectPlayerGuidePanelSlidesInAndOut() throws Exception {
        // The guide panel starts GONE. guide brings it to x 0 at full alpha within 1 s, and bbb
        // moves it to x 5000 at alpha 0 within 2 s.
        SelectPlayer sp = start(SelectPlayer.class, null);
        View panel = sp.findViewById(R.id.spRL);
        assertEquals(View.GONE, panel.getVisibility());
        sp.findViewById(R.id.guide).performClick();
        run(1000);
        assertEquals("in", "0 0.0 1.0", panel.getVisibility() + " " + panel.getTranslationX() + " " + panel.getAlpha());
        sp.findViewById(R.id.bbb).performClick();
        run(2000);
        assertEquals("out", "5000.0 0.0", panel.getTranslationX() + " " + panel.getAlpha());
    }
}
