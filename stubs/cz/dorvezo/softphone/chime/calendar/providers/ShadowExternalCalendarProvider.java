/*
 * Stand-in for the engine's native calendar (the external funs of ExternalCalendarProvider) and
 * the calendar servers behind it, which can't be had here: a Robolectric shadow that keeps, per
 * calendar type, availability, login state, provider state and the calendars and events the run
 * gives it, and evaluates the where clauses of the queries in an in-memory H2 database. Sign-in
 * and sync finish on the main looper, as the engine's answers would arrive later.
 */
package cz.dorvezo.softphone.chime.calendar.providers;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cz.dorvezo.softphone.chime.calendar.data.CalendarEventsUpdate;
import cz.dorvezo.softphone.chime.calendar.data.CalendarType;
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar;
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendarEvent;
import cz.dorvezo.softphone.chime.calendar.data.LoginState;
import cz.dorvezo.softphone.chime.calendar.data.ProviderState;

@Implements(ExternalCalendarProvider.class)
public class ShadowExternalCalendarProvider {

    private static final Set<CalendarType> sAvailable = ConcurrentHashMap.newKeySet();
    private static final Set<CalendarType> sPending = ConcurrentHashMap.newKeySet();
    private static final Map<CalendarType, LoginState> sLogin = new ConcurrentHashMap<>();
    private static final Map<CalendarType, ProviderState> sState = new ConcurrentHashMap<>();
    private static final List<ExternalCalendarObserver> sObservers = new CopyOnWriteArrayList<>();
    private static Connection sDb;

    static {
        reset();
    }

    @RealObject
    private ExternalCalendarProvider mReal;

    /**
     * Forgets every type's state and data: nothing available, everyone signed out.
     */
    @Resetter
    public static synchronized void reset() {
        sAvailable.clear();
        sPending.clear();
        sLogin.clear();
        sState.clear();
        sObservers.clear();
        try {
            sDb = DriverManager.getConnection("jdbc:h2:mem:");
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        execute("CREATE TABLE calendars(type VARCHAR, id VARCHAR, name VARCHAR, owner_account VARCHAR)");
        execute("CREATE TABLE events(type VARCHAR, id VARCHAR, calendar_id VARCHAR, title VARCHAR,"
                + " start_time BIGINT, end_time BIGINT, meeting_link VARCHAR, synced BOOLEAN DEFAULT FALSE)");
    }

    public static void setAvailable(CalendarType type, boolean available) {
        if (available) {
            sAvailable.add(type);
        } else {
            sAvailable.remove(type);
        }
    }

    /**
     * Sets the type's account state as the engine would find it at start.
     */
    public static void setState(CalendarType type, LoginState login, ProviderState state) {
        sLogin.put(type, login);
        sState.put(type, state);
    }

    public static void addCalendar(CalendarType type, ChimeCalendar calendar) {
        execute("INSERT INTO calendars VALUES (?, ?, ?, ?)", type.name(), calendar.getId(), calendar.getName(),
                calendar.getOwnerAccount());
    }

    /**
     * The calendar server gets an event; the next sync brings its id.
     */
    public static void addEvent(CalendarType type, ChimeCalendarEvent event) {
        execute("INSERT INTO events(type, id, calendar_id, title, start_time, end_time, meeting_link)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", type.name(), event.getId(), event.getCalendarId(),
                event.getTitle(), event.getStart(), event.getEnd(), event.getMeetingLink());
    }

    @Implementation
    protected boolean isAvailable() {
        return sAvailable.contains(mReal.getCalendarType());
    }

    @Implementation
    protected void observeUpdates(ExternalCalendarObserver observer) {
        sObservers.add(observer);
    }

    @Implementation
    protected void cancelObserveUpdates(ExternalCalendarObserver observer) {
        sObservers.remove(observer);
    }

    @Implementation
    protected void logIn() {
        CalendarType type = mReal.getCalendarType();
        sLogin.put(type, LoginState.LoggingIn);
        sPending.add(type);
        changeState(type, ProviderState.Syncing);
        post(() -> {
            sLogin.replace(type, LoginState.LoggingIn, LoginState.LoggedIn);
            finishSync(type);
        });
    }

    @Implementation
    protected void logOut() {
        CalendarType type = mReal.getCalendarType();
        sLogin.put(type, LoginState.LoggedOut);
        changeState(type, ProviderState.NotReady);
    }

    @Implementation
    protected void sync() {
        CalendarType type = mReal.getCalendarType();
        sPending.add(type);
        changeState(type, ProviderState.Syncing);
        post(() -> finishSync(type));
    }

    @Implementation
    protected boolean isRequestPending() {
        return sPending.contains(mReal.getCalendarType());
    }

    @Implementation
    protected ProviderState getProviderState() {
        return sState.getOrDefault(mReal.getCalendarType(), ProviderState.NotReady);
    }

    @Implementation
    protected LoginState getLoginState() {
        return sLogin.getOrDefault(mReal.getCalendarType(), LoginState.LoggedOut);
    }

    @Implementation
    protected ChimeCalendarEvent[] queryEventsNative$softphone(String whereClause) {
        return select("SELECT id, calendar_id, title, start_time, end_time, meeting_link FROM events", whereClause)
                .stream()
                .map(r -> new ChimeCalendarEvent((String) r[0], (String) r[1], (String) r[2], (Long) r[3],
                        (Long) r[4], (String) r[5]))
                .toArray(ChimeCalendarEvent[]::new);
    }

    @Implementation
    protected ChimeCalendar[] queryCalendarsNative$softphone(String whereClause) {
        return select("SELECT id, name, owner_account FROM calendars", whereClause).stream()
                .map(r -> new ChimeCalendar((String) r[0], (String) r[1], (String) r[2]))
                .toArray(ChimeCalendar[]::new);
    }

    /**
     * The rows of the signed-in account matching the where clause; none while signed out.
     */
    private List<Object[]> select(String sql, String whereClause) {
        if (getLoginState() != LoginState.LoggedIn) {
            return new ArrayList<>();
        }
        String where = whereClause.isEmpty() ? "" : " AND (" + whereClause + ")";
        return query(sql + " WHERE type = ?" + where, mReal.getCalendarType().name());
    }

    /**
     * Ends a sign-in or sync: a signed-in account brings the ids of the events added since the
     * last sync, a signed-out one fails.
     */
    private static void finishSync(CalendarType type) {
        sPending.remove(type);
        boolean success = sLogin.get(type) == LoginState.LoggedIn;
        List<String> ids = new ArrayList<>();
        if (success) {
            query("SELECT id FROM events WHERE type = ? AND NOT synced", type.name()).forEach(r -> ids.add((String) r[0]));
            execute("UPDATE events SET synced = TRUE WHERE type = ?", type.name());
        }
        changeState(type, success ? ProviderState.Available : ProviderState.NotReady);
        CalendarEventsUpdate update = new CalendarEventsUpdate(success, ids.size(), ids.toArray(new String[0]));
        for (ExternalCalendarObserver observer : sObservers) {
            observer.onEventsUpdated(type.getProvider(), update);
        }
    }

    private static void changeState(CalendarType type, ProviderState state) {
        sState.put(type, state);
        for (ExternalCalendarObserver observer : sObservers) {
            observer.onStateChanged(type.getProvider(), state);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void execute(String sql, Object... args) {
        try (PreparedStatement statement = prepare(sql, args)) {
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object[]> query(String sql, Object... args) {
        List<Object[]> rows = new ArrayList<>();
        try (PreparedStatement statement = prepare(sql, args); ResultSet result = statement.executeQuery()) {
            int columns = result.getMetaData().getColumnCount();
            while (result.next()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = result.getObject(i + 1);
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    private static synchronized PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement statement = sDb.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        return statement;
    }
}
