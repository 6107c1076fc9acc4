-- Content catalogue, read by database/asset/DatabaseLoadJob. build/content-db.py turns it into
-- assets/databases/en_139.sqlite (and the other locales' copies).
-- Locked: U free, L needs a purchase, N<k> opened by unlock notification k, C<k> by challenge k.
CREATE TABLE Master (ID INTEGER, "Order" INTEGER, Pack TEXT, Name TEXT, StatusColour TEXT, GPID TEXT);
INSERT INTO Master VALUES
 (1, 1, 'FoundationsPacks', 'Foundations', 'Foundations', 'uk.co.serenity.guided.meditation.foundations'),
 (2, 2, 'SleepPacks', 'Sleep', 'Sleep', 'uk.co.serenity.guided.meditation.sleep'),
 (3, 3, 'StressPacks', 'Stress', 'Stress', 'uk.co.serenity.guided.meditation.stress');

CREATE TABLE Singles (ID INTEGER, "Order" INTEGER, Pack TEXT, Name TEXT, StatusColour TEXT, GPID TEXT, Description TEXT);
INSERT INTO Singles VALUES
 (101, 1, 'RelaxSingPacks', 'Relaxation', 'RelaxSing', 'uk.co.serenity.guided.meditation.singlesrelaxation', 'Short sessions to relax.'),
 (102, 2, 'SelfImpPacks', 'Self Improvement', 'SelfImp', 'uk.co.serenity.guided.meditation.singlesselfimp', 'Short sessions to grow.');

CREATE TABLE FoundationsPacks (ID INTEGER, Session TEXT, Title TEXT, Subtitle TEXT, GPID TEXT, Description TEXT, Sequential TEXT, ReqPack TEXT, ReqSession INTEGER, ReqString TEXT, EndImage TEXT);
INSERT INTO FoundationsPacks VALUES
 (1, 'Level1', 'Level 1', 'Learn the basics', '', 'Seven short sessions to start.', 'Yes', '', 0, '', 'FoundationsEnd'),
 (2, 'Level2', 'Level 2', 'Go further', 'uk.co.serenity.guided.meditation.level2', 'Build on level 1.', 'Yes', 'Level1', 7, 'Complete Level 1 to open Level 2.', 'FoundationsEnd');
CREATE TABLE SleepPacks AS SELECT * FROM FoundationsPacks WHERE 0;
INSERT INTO SleepPacks VALUES
 (1, 'SleepGuide', 'Sleep Guide', 'Rest well', 'uk.co.serenity.guided.meditation.sleepguide', 'Sessions for bedtime.', 'No', '', 0, '', 'SleepEnd'),
 (2, 'SleepFive', 'Sleep Five', 'Five nights', 'uk.co.serenity.guided.meditation.sleepfive', 'A course for better sleep.', 'No', '', 0, '', 'SleepEnd');
CREATE TABLE StressPacks AS SELECT * FROM FoundationsPacks WHERE 0;
INSERT INTO StressPacks VALUES
 (1, 'Relaxation', 'Relaxation', 'Let go', 'uk.co.serenity.guided.meditation.relaxation', 'Release tension.', 'No', '', 0, '', 'StressEnd'),
 (2, 'StressSeven', 'Stress Seven', 'Seven days', 'uk.co.serenity.guided.meditation.stressseven', 'A week of calm.', 'No', '', 0, '', 'StressEnd');
CREATE TABLE RelaxSingPacks AS SELECT * FROM FoundationsPacks WHERE 0;
INSERT INTO RelaxSingPacks VALUES
 (1, 'RelaxSing1', 'Body Scan', 'Single', '', 'A free single.', 'No', '', 0, '', 'RelaxSingEnd'),
 (2, 'RelaxSing2', 'Tension', 'Single', 'uk.co.serenity.guided.meditation.tension', 'Release tension.', 'No', '', 0, '', 'RelaxSingEnd');
CREATE TABLE SelfImpPacks AS SELECT * FROM FoundationsPacks WHERE 0;
INSERT INTO SelfImpPacks VALUES
 (1, 'SelfImp1', 'Motivation', 'Single', 'uk.co.serenity.guided.meditation.motivation', 'Find your drive.', 'No', '', 0, '', 'SelfImpEnd');

CREATE TABLE Level1 (ID INTEGER, SessionNumber TEXT, Time TEXT, Description TEXT, StatusColour TEXT, EndSession TEXT, Locked TEXT, Music TEXT, Fade INTEGER, File TEXT, Audio1 TEXT);
INSERT INTO Level1 VALUES
 (1, '1', '5 min', 'Breathing', 'Foundations', '?', 'U', 'ALL', 10, '', 's1.m4a'),
 (2, '2', '5 min', 'Body', 'Foundations', '?', 'U', 'ALL', 10, '', 's2.m4a'),
 (3, '3', '5 min', 'Sounds', 'Foundations', '?', 'U', 'ALL', 10, '', 's3.m4a'),
 (4, '4', '5 min', 'Thoughts', 'Foundations', '?', 'U', 'ALL', 10, '', 's4.m4a'),
 (5, '5', '5 min', 'Feelings', 'Foundations', '?', 'U', 'ALL', 10, '', 's5.m4a'),
 (6, '6', '5 min', 'Focus', 'Foundations', '?', 'U', 'ALL', 10, '', 's6.m4a'),
 (7, '7', '5 min', 'Review', 'Foundations', '?', 'U', 'ALL', 10, '', 's7.m4a');
CREATE TABLE Level2 AS SELECT * FROM Level1 WHERE 0;
INSERT INTO Level2 VALUES
 (1, '1', '10 min', 'Patience', 'Foundations', '?', 'N1', 'ALL', 10, '', 's8.m4a'),
 (2, '2', '10 min', 'Kindness', 'Foundations', '?', 'N2', 'ALL', 10, '', 's9.m4a'),
 (3, '3', '10 min', 'Balance', 'Foundations', '?', 'L', 'ALL', 10, '', 's10.m4a');
CREATE TABLE SleepGuide AS SELECT * FROM Level1 WHERE 0;
INSERT INTO SleepGuide VALUES
 (1, 'Wind Down', '10 min', 'Before bed', 'Sleep', '?', 'U', 'LIMIT', 10, '', 's11.m4a'),
 (2, 'Drift Off', '15 min', 'Fall asleep', 'Sleep', '?', 'C1', 'LIMIT', 10, '', 's12.m4a'),
 (3, 'Deep Rest', '20 min', 'Stay asleep', 'Sleep', '?', 'L', 'LIMIT', 10, '', 's13.m4a');
CREATE TABLE SleepFive AS SELECT * FROM Level1 WHERE 0;
INSERT INTO SleepFive VALUES
 (1, 'Night 1', '10 min', 'Settle', 'Sleep', '?', 'L', 'LIMIT', 10, '', 's14.m4a'),
 (2, 'Night 2', '10 min', 'Release', 'Sleep', '?', 'L', 'LIMIT', 10, '', 's15.m4a'),
 (3, 'Night 3', '10 min', 'Rest', 'Sleep', '?', 'L', 'LIMIT', 10, '', 's16.m4a');
CREATE TABLE Relaxation AS SELECT * FROM Level1 WHERE 0;
INSERT INTO Relaxation VALUES
 (1, 'Release', '10 min', 'Loosen up', 'Stress', '?', 'U', 'ALL', 10, '', 's17.m4a'),
 (2, 'Soften', '10 min', 'Ease the body', 'Stress', '?', 'C2', 'ALL', 10, '', 's18.m4a'),
 (3, 'Calm', '10 min', 'Quiet the mind', 'Stress', '?', 'L', 'ALL', 10, '', 's19.m4a');
CREATE TABLE StressSeven AS SELECT * FROM Level1 WHERE 0;
INSERT INTO StressSeven VALUES
 (1, 'Day 1', '10 min', 'Notice', 'Stress', '?', 'L', 'ALL', 10, '', 's20.m4a'),
 (2, 'Day 2', '10 min', 'Accept', 'Stress', '?', 'L', 'ALL', 10, '', 's21.m4a'),
 (3, 'Day 3', '10 min', 'Let go', 'Stress', '?', 'L', 'ALL', 10, '', 's22.m4a');
CREATE TABLE RelaxSing1 AS SELECT * FROM Level1 WHERE 0;
INSERT INTO RelaxSing1 VALUES (1, 'Body Scan', '10 min', 'Scan the body', 'RelaxSing', '?', 'U', 'ALL', 10, '', 's23.m4a');
CREATE TABLE RelaxSing2 AS SELECT * FROM Level1 WHERE 0;
INSERT INTO RelaxSing2 VALUES (1, 'Tension', '10 min', 'Release tension', 'RelaxSing', '?', 'L', 'ALL', 10, '', 's24.m4a');
CREATE TABLE SelfImp1 AS SELECT * FROM Level1 WHERE 0;
INSERT INTO SelfImp1 VALUES (1, 'Motivation', '10 min', 'Find your drive', 'SelfImp', '?', 'L', 'ALL', 10, '', 's25.m4a');

-- Daily ids must be keys of DailyRollover.DAILY_INITIAL_IDS; Session names the sessions table and
-- the DailySession kind. The rows loop over the days (DailyRollover), so any date has a session.
CREATE TABLE Daily (ID INTEGER, Session TEXT, Title TEXT, Daily TEXT, StatusColour TEXT, Description TEXT, Sequential TEXT, ReqPack TEXT, ReqSession INTEGER, ReqString TEXT, EndImage TEXT);
INSERT INTO Daily VALUES
 (1, 'Mini', 'Daily Mini', 'Daily', 'Mini', 'A short session every day.', 'No', '', 0, '', 'MiniEnd'),
 (2, 'Standard', 'Daily Standard', 'Daily', 'Standard', 'A session every day.', 'No', '', 0, '', 'StandardEnd'),
 (3, 'DailySleep', 'Daily Sleep', 'Daily', 'DailySleep', 'A sleep session every night.', 'No', '', 0, '', 'DailySleepEnd'),
 (5, 'DSD', 'Daily Morning', 'Daily', 'MorningInspiration', 'A session to start the day.', 'No', '', 0, '', 'DSDEnd');
CREATE TABLE Mini AS SELECT * FROM Level1 WHERE 0;
INSERT INTO Mini VALUES
 (1, 'Mini 1', '3 min', '', 'Mini', '?', 'U', 'ALL', 10, '', 'd1.m4a'),
 (2, 'Mini 2', '3 min', '', 'Mini', '?', 'U', 'ALL', 10, '', 'd2.m4a');
CREATE TABLE Standard AS SELECT * FROM Level1 WHERE 0;
INSERT INTO Standard VALUES
 (1, 'Standard 1', '10 min', '', 'Standard', '?', 'U', 'ALL', 10, '', 'd3.m4a'),
 (2, 'Standard 2', '10 min', '', 'Standard', '?', 'U', 'ALL', 10, '', 'd4.m4a');
CREATE TABLE DSD AS SELECT * FROM Level1 WHERE 0;
INSERT INTO DSD VALUES
 (1, 'Morning 1', '5 min', '', 'MorningInspiration', '?', 'U', 'ALL', 10, '', 'd1.m4a'),
 (2, 'Morning 2', '5 min', '', 'MorningInspiration', '?', 'U', 'ALL', 10, '', 'd2.m4a');
CREATE TABLE DailySleep AS SELECT * FROM Level1 WHERE 0;
INSERT INTO DailySleep VALUES
 (1, 'Sleep 1', '20 min', '', 'DailySleep', '?', 'L', 'LIMIT', 10, '', 'd5.m4a'),
 (2, 'Sleep 2', '20 min', '', 'DailySleep', '?', 'L', 'LIMIT', 10, '', 'd6.m4a');

CREATE TABLE OnboardQuestions (Id INTEGER, Question TEXT);
INSERT INTO OnboardQuestions VALUES
 (1, 'What brings you here?'), (2, 'How much do you know about meditation?'), (3, 'When would you like to meditate?');
-- FeatureTitle of question 3's answers is the reminder time; answer 12 is the default one.
CREATE TABLE OnboardAnswers (id INTEGER, QuestionID INTEGER, Answer TEXT, FeatureTitle TEXT, FeatureDescription TEXT, FirebaseParam TEXT);
INSERT INTO OnboardAnswers VALUES
 (1, 1, 'Less stress', 'Calm', 'Sessions to ease stress.', 'stress'),
 (2, 1, 'Better sleep', 'Sleep', 'Sessions for the night.', 'sleep'),
 (3, 1, 'More focus', 'Focus', 'Sessions to train attention.', 'focus'),
 (4, 1, 'Just curious', 'Explore', 'Try a little of everything.', 'curious'),
 (5, 2, 'Nothing yet', 'Foundations', 'Start from the basics.', 'new'),
 (6, 2, 'A little', 'Foundations', 'Refresh the basics.', 'little'),
 (7, 2, 'A lot', 'Daily', 'A new session every day.', 'lot'),
 (9, 3, 'Morning', '8:00', 'We will remind you in the morning.', 'morning'),
 (10, 3, 'Afternoon', '13:00', 'We will remind you after lunch.', 'afternoon'),
 (11, 3, 'Evening', '19:00', 'We will remind you in the evening.', 'evening'),
 (12, 3, 'Before bed', '21:30', 'We will remind you before bed.', 'night');

-- Unlock notifications: Notification k opens the N<k> sessions, Days after the previous step.
CREATE TABLE Notifications (Notification INTEGER, Days INTEGER, Title TEXT, Subtitle TEXT);
INSERT INTO Notifications VALUES
 (1, 1, 'New session unlocked', 'Level 2 session 1 is ready.'),
 (2, 2, 'New session unlocked', 'Level 2 session 2 is ready.');
CREATE TABLE Notifications2 (Type TEXT, Message TEXT);
INSERT INTO Notifications2 VALUES
 ('7DAY', 'A week with us. Take a moment today.'),
 ('28DAY', 'Four weeks in. Keep going.'),
 ('NEXTDAY', 'Ready for your next session?'),
 ('LONG', 'We miss you. A few minutes can help.'),
 ('MORNING', 'Start the day with a free session.'),
 ('STANDARD', 'Your free daily session is waiting.'),
 ('STREAK', 'Keep your streak going.');

CREATE TABLE CancelReasons (Type TEXT, Message TEXT);
INSERT INTO CancelReasons VALUES
 ('Expensive', 'It is too expensive'),
 ('Content', 'I did not find the content I wanted'),
 ('Stopped_Using', 'I stopped using the app'),
 ('Bugs', 'The app did not work well'),
 ('Other', 'Other');

-- Custom-session sections: Constant divides the section time; Z_Custom is replaced by silence.
CREATE TABLE Custom (ID TEXT, Type TEXT, Constant INTEGER, Audio1 TEXT, Audio2 TEXT);
INSERT INTO Custom VALUES
 ('1', 'Intro', 1, 'c1.m4a', ''),
 ('2', 'Breathing', 1, 'c2.m4a', 'Z_Custom'),
 ('3', 'BAware', 1, 'c3.m4a', 'Z_Custom'),
 ('4', 'Body', 1, 'c4.m4a', 'Z_Custom'),
 ('5', 'Silent', 1, 'Z_Custom', ''),
 ('6', 'Free', 1, 'c5.m4a', 'Z_Custom'),
 ('7', 'Gratitude', 1, 'c6.m4a', 'Z_Custom'),
 ('8', 'Feeling', 1, 'c7.m4a', 'Z_Custom'),
 ('9', 'Gong', 1, 'ShortBell.m4a', ''),
 ('10', 'Outro', 1, 'c8.m4a', '');
